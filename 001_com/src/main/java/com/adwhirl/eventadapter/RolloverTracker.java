package com.adwhirl.eventadapter;

import android.util.Log;

/**
 * Counts the rollovers that the adapters hand on to AdWhirl: one for each network whose ad request
 * failed.
 */
public final class RolloverTracker {

	private static int rollovers = 0;

	private RolloverTracker() {
	}

	public static synchronized void onRollover() {
		rollovers++;
		Log.d("AdWhirl SDK", "rollover " + rollovers);
	}

	public static synchronized int getRolloverCount() {
		return rollovers;
	}
}
