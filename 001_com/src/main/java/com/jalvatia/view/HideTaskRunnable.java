package com.jalvatia.view;

import android.view.View;

import com.jalvatia.log.Logger;

/**
 * Hides the banner when no new ad came within the request interval.
 */
class HideTaskRunnable implements Runnable {
	final FixedAdView view;
	/** why the banner is hidden: 0, the request interval ran out */
	final byte reason;

	HideTaskRunnable(FixedAdView view, byte reason) {
		this.view = view;
		this.reason = reason;
	}

	@Override
	public void run() {
		if (view.destroyed || !view.showing) {
			return;
		}
		Logger.d("FixedAdView", "hide ad, reason " + reason);
		view.showing = false;
		view.setVisibility(View.GONE);
		if (view.listener != null) {
			view.listener.onDismissScreen();
		}
	}
}
