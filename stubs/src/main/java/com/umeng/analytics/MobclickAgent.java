/*
 * Stand-in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent): session and event
 * reports. Plain stand-in: it records nothing and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
