package com.jalvatia.listener;

import com.jalvatia.exception.PBException;

/**
 * Callbacks of the ad views: an ad arrived or failed, the ad was shown or dismissed, the ad was
 * touched.
 */
public interface AdListener {

	void onReceiveAd();

	void onFailedToReceiveAd(PBException exception);

	void onPresentScreen();

	void onDismissScreen();

	void onTouched();
}
