package com.jalvatia.view;

import com.jalvatia.request.EventAdRequest;

/**
 * Loads the event ad again once the 16 second pause between requests is over.
 */
class DelayedLoadTask implements Runnable {
	final EventAdView view;
	final EventAdRequest request;

	DelayedLoadTask(EventAdView view, EventAdRequest request) {
		this.view = view;
		this.request = request;
	}

	@Override
	public void run() {
		view.loadAd(request);
	}
}
