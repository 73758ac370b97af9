/*
 * Schedules the next fixed-ad display after requestInterval when run.
 */
package com.jalvatia.view;

class FixedAdReloadRunnable implements Runnable {
	final FixedAdView view;
	FixedAdReloadRunnable(FixedAdView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		FixedAdView.scheduleDisplay(view, view.requestInterval);
	}
}
