package com.jalvatia.view;

import com.jalvatia.ad.Ad;
import com.jalvatia.ad.AdConfig;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.FixedAdCallback;

/**
 * Reply of an event ad request; shows the ad or reports the failure on the main thread.
 */
class EventAdResponseListener implements FixedAdCallback {
	final EventAdView view;

	EventAdResponseListener(EventAdView view) {
		this.view = view;
	}

	@Override
	public void onReceiveAd(final Ad ad) {
		if (ad instanceof AdConfig) {
			view.handler.post(new Runnable() {
				@Override
				public void run() {
					view.showAd((AdConfig) ad);
				}
			});
		}
	}

	@Override
	public void onFailedToReceiveAd(final PBException ex) {
		EventAdView.cachedAd = null;
		view.handler.post(new Runnable() {
			@Override
			public void run() {
				if (view.adListener != null) {
					view.adListener.onFailedToReceiveAd(ex);
				}
			}
		});
	}
}
