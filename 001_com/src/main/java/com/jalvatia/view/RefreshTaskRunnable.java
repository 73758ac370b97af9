package com.jalvatia.view;

/**
 * Requests the next banner. While the screen is locked it only waits another round: the request
 * interval for a retry, the display interval otherwise.
 */
class RefreshTaskRunnable implements Runnable {
	final FixedAdView view;
	final boolean retry;

	RefreshTaskRunnable(FixedAdView view, boolean retry) {
		this.view = view;
		this.retry = retry;
	}

	@Override
	public void run() {
		if (view.destroyed || view.request == null) {
			return;
		}
		if (FixedAdView.isScreenLocked(view)) {
			view.scheduleRefresh(retry ? view.requestInterval : view.displayInterval, retry);
			return;
		}
		view.loadAd(view.request);
	}
}
