/*
 * Stand-in for the ShareSDK sharing service, which no registry here serves. Sharing goes through
 * Android's own chooser (OnekeyShare), so there is nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Does nothing here; the library initialises itself in this call.
	 */
	public static void initSDK(Context context) {
	}
}
