package com.jalvatia.view;

/**
 * Takes the event banner down when its display interval is over.
 */
class HideAdTask implements Runnable {
	final EventAdView view;

	HideAdTask(EventAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.hideAd();
		if (view.adListener != null) {
			view.adListener.onDismissScreen();
		}
	}
}
