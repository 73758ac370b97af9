package com.jalvatia.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap (down and up at one point) on the full-screen ad is reported as touched.
 */
class FullScreenWebTouchListener implements View.OnTouchListener {
	final FullScreenAdView view;

	FullScreenWebTouchListener(FullScreenAdView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.downX = event.getX();
			view.downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getX() == view.downX && event.getY() == view.downY && view.adListener != null) {
				view.adListener.onTouched();
			}
		}
		return false;
	}
}
