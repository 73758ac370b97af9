package com.jalvatia.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap (down and up at one point) on the full-screen ad is reported as touched.
 */
class AdTouchListener implements View.OnTouchListener {
	final CustomFullAdView view;

	AdTouchListener(CustomFullAdView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.touchX = event.getX();
			view.touchY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getX() == view.touchX && event.getY() == view.touchY && view.adListener != null) {
				view.adListener.onTouched();
			}
		}
		return false;
	}
}
