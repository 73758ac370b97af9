package com.jalvatia.view;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.jalvatia.exception.PBException;

/**
 * AdMob result for the banner slot the server handed to AdMob.
 */
class FixedAdMobListener implements AdListener {
	final FixedAdView view;

	FixedAdMobListener(FixedAdView view) {
		this.view = view;
	}

	@Override
	public void onReceiveAd(Ad ad) {
		FixedAdView.markShowing(view);
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		view.showing = false;
		if (view.listener != null) {
			view.listener.onFailedToReceiveAd(new PBException(-500));
		}
	}
}
