package com.jalvatia.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * The dimmed area around the full-screen ad takes all touches, so the app beneath gets none while
 * the ad is up.
 */
class DimTouchListener implements View.OnTouchListener {
	final FullScreenAdView view;

	DimTouchListener(FullScreenAdView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
