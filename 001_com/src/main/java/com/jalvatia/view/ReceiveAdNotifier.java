package com.jalvatia.view;

class ReceiveAdNotifier implements Runnable {
	final EventAdView view;

	ReceiveAdNotifier(EventAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.adListener != null) {
			view.adListener.onReceiveAd();
		}
	}
}
