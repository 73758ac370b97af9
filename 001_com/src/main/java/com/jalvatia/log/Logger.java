package com.jalvatia.log;

import android.util.Log;

import com.jalvatia.debug.DebugFlags;

/**
 * SDK log; writes only while {@link DebugFlags#enabled} is on.
 */
public final class Logger {

	private Logger() {
	}

	public static void log(String tag, String msg) {
		if (DebugFlags.enabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (DebugFlags.enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
