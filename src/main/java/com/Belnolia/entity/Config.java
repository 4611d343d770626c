package com.Belnolia.entity;

import android.os.Environment;

/**
 * The user's folders under external storage, and the live-view options.
 */
public class Config {
	public static String UserImageDir;
	public static String UserVideoDir;
	public static String ThumbDir;
	public static OptionInfo optionInfos;

	/**
	 * Sets the folders of user on server, under sub (empty, or a folder ending in "/"): pictures,
	 * videos and thumbnails, each ending in "/".
	 */
	public static void InitUserDir(String server, String user, String sub) {
		// E.g. server "s", user "u", sub "cam/" puts pictures under
		// <external>/Belnolia/s/u/cam/image/. All three folders are null until this runs.
		String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Belnolia/" + server + "/"
				+ user + "/" + sub;
		UserImageDir = root + "image/";
		UserVideoDir = root + "video/";
		ThumbDir = root + "thumb/";
	}
}
