package com.jalvatia.listener;

import com.jalvatia.ad.Ad;
import com.jalvatia.exception.PBException;

/**
 * Result of an ad request whose reply is an ad config; called on the request thread.
 */
public interface FixedAdCallback {

	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(PBException exception);
}
