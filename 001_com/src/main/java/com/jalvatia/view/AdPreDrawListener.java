package com.jalvatia.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jalvatia.AppInfo;
import com.jalvatia.JalvaTia;

/**
 * Sizes the full-screen ad before it is drawn: the app's size ratio of the content area (0.9 by
 * default), at most 900x600 dp, trimmed to 3:2 (2:3 in portrait).
 */
class AdPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final CustomFullAdView view;
	final Context context;

	AdPreDrawListener(CustomFullAdView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public boolean onPreDraw() {
		AppInfo appInfo = JalvaTia.getInstance().getAppInfo();
		double ratio = appInfo != null ? appInfo.getSizeRatio() : 0.90;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		if (context instanceof Activity) {
			View content = ((Activity) context).getWindow().findViewById(android.R.id.content);
			if (content != null && content.getWidth() > 0 && content.getHeight() > 0) {
				width = content.getWidth();
				height = content.getHeight();
			}
		}
		width = (int) (width * ratio);
		height = (int) (height * ratio);
		float density = metrics.density;
		if (width > height) {
			if (width > 900.0F * density) {
				width = (int) (900.0F * density);
			}
			if (height > 600.0F * density) {
				height = (int) (600.0F * density);
			}
			if ((double) width / height > 1.5) {
				width = (int) (height * 1.5);
			} else {
				height = width * 2 / 3;
			}
		} else {
			if (height > 900.0F * density) {
				height = (int) (900.0F * density);
			}
			if (width > 600.0F * density) {
				width = (int) (600.0F * density);
			}
			if ((double) height / width > 1.5) {
				height = width * 3 / 2;
			} else {
				width = height * 2 / 3;
			}
		}
		view.adWidth = width;
		view.adHeight = height;
		return true;
	}
}
