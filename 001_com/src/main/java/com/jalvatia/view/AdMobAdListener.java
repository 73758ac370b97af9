package com.jalvatia.view;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.jalvatia.exception.PBException;

/**
 * AdMob result for the event banner slot the server handed to AdMob; a received ad is hidden
 * after the display interval (seconds).
 */
class AdMobAdListener implements AdListener {
	final EventAdView view;
	final int displayInterval;

	AdMobAdListener(EventAdView view, int displayInterval) {
		this.view = view;
		this.displayInterval = displayInterval;
	}

	@Override
	public void onReceiveAd(Ad ad) {
		view.shown = true;
		if (view.adListener != null) {
			view.adListener.onReceiveAd();
			view.adListener.onPresentScreen();
		}
		if (view.hideTask != null) {
			view.handler.removeCallbacks(view.hideTask);
		}
		view.hideTask = new HideAdTask(view);
		int delay = displayInterval * 1000;
		view.handler.postDelayed(view.hideTask, delay < 0 ? Integer.MAX_VALUE : delay);
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		if (view.adListener != null) {
			view.adListener.onFailedToReceiveAd(new PBException(-500));
		}
		view.hideAd();
	}
}
