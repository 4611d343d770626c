package com.qq.xgdemo.receiver;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class AlarmUtils {
	/** Starts the push service's SDK, which then gives the client id for the alarm push. */
	public static void openPush(Context context) {
		// The application context keeps the SDK from holding an activity.
		PushManager.getInstance().initialize(context.getApplicationContext());
	}
}
