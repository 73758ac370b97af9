package com.sdk.smart.update.util;

import android.util.Log;

/**
 * 升级SDK日志输出
 */
public final class Logger {
	private static final String TAG = "SmartUpdate";

	private Logger() {
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
