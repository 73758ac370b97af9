/*
 * Receives fixed-ad request results and forwards them to the FixedAdView unless it is destroyed.
 * Successful configs are posted; failures go to a cached ad or an error runnable.
 */
package com.jalvatia.view;

import com.jalvatia.ad.Ad;
import com.jalvatia.ad.AdConfig;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.FixedAdCallback;

class FixedAdListener implements FixedAdCallback { //接口接收请求信息类
	final FixedAdView view;
	
	FixedAdListener(FixedAdView view) {
		this.view = view;
	}

	@Override
	public void onReceiveAd(Ad ad) {
		//通过广告AD请求的Ad是AdConfig继承Ad
		if(ad instanceof AdConfig && !view.destroyed) {
			AdConfig adConfig = (AdConfig) ad;
			FixedAdView.postAd(view, adConfig);
		}
	}

	@Override
	public void onFailedToReceiveAd(final PBException ex) {
		if(!view.destroyed) {
			// Error code 113 with a cached ad replays that ad; any other failure clears the cache
			// first.
			if(ex.getErrorCode() == 113 && FixedAdView.cachedAd != null) {
				FixedAdView.postAd(view, FixedAdView.cachedAd);
			} else {
				FixedAdView.clearCachedAd();
				view.handler.post(new FixedAdErrorRunnable(this, ex));
			}
		}
	}
}
