package com.baidu.mobads.remote.util;

import android.util.Log;

/**
 * Debug log of the remote part: the arguments joined by spaces; a Throwable among them is logged
 * with its stack trace.
 */
public class Logger {

	private static final String TAG = "BaiduMobAds";

	public static void log(Object... args) {
		StringBuilder sb = new StringBuilder();
		Throwable throwable = null;
		for (Object arg : args) {
			if (arg instanceof Throwable) {
				throwable = (Throwable) arg;
			}
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(arg);
		}
		if (throwable != null) {
			Log.d(TAG, sb.toString(), throwable);
		} else {
			Log.d(TAG, sb.toString());
		}
	}

	public static void d(Object... args) {
		log(args);
	}
}
