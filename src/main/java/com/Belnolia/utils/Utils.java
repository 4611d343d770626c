package com.Belnolia.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.Belnolia.entity.OptionInfo;
import com.alibaba.fastjson.JSON;

public class Utils {
	/** The SIM's subscriber id where the phone gives one; never null. */
	public static String getImsi(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getSubscriberId();
		} catch (Exception e) {
			// no permission or no SIM
		}
		// Empty when the phone refuses or has no SIM.
		return id == null ? "" : id;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Empty when the package info can't be read.
			return "";
		}
	}

	/** The saved options, or the defaults when the file is missing or unreadable. */
	public static OptionInfo readOption(String path) {
		String text = LocalFile.readFile(path);
		// Null or empty text goes straight to the defaults. Fields absent from the JSON keep
		// OptionInfo's initial values.
		if (!TextUtils.isEmpty(text)) {
			try {
				OptionInfo info = JSON.parseObject(text, OptionInfo.class);
				if (info != null)
					return info;
			} catch (Exception e) {
				// unreadable: the defaults
			}
		}
		return new OptionInfo();
	}

	public static boolean writeOption(OptionInfo options, String path) {
		return LocalFile.writeFile(path, JSON.toJSONString(options));
	}
}
