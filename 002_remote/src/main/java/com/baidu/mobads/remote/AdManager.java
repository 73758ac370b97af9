package com.baidu.mobads.remote;

import android.app.Activity;
import android.util.DisplayMetrics;

class AdManager {

	static int getWindowWidth(Activity activity) {
		return getMetrics(activity).widthPixels;
	}

	static int getWindowHeight(Activity activity) {
		return getMetrics(activity).heightPixels;
	}

	private static DisplayMetrics getMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
}
