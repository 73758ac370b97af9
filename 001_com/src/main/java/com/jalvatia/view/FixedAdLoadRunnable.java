/*
 * Decides what a FixedAdView shows for a given AdConfig: with no size and no other-SDK entries it
 * reschedules display and reports error -500, otherwise it reports success and picks the AdMob or
 * HTML path.
 */
package com.jalvatia.view;

import android.text.TextUtils;

import com.jalvatia.ad.AdConfig;
import com.jalvatia.exception.PBException;

class FixedAdLoadRunnable implements Runnable {
	final FixedAdView view;
	final AdConfig config;
	
	FixedAdLoadRunnable(FixedAdView view, AdConfig config) {
		this.view = view;
		this.config = config;
	}
	
	@Override
	public void run() {
		if(TextUtils.isEmpty(config.getSize()) && config.getOtherSdkCount() == 0) { //判断是否存在尺寸、及其他广告的配置
			// Retries after the view's display interval.
			FixedAdView.scheduleDisplay(view, view.displayInterval);
			if(view.listener != null) {
				//调用错误接口通知
				view.listener.onFailedToReceiveAd(new PBException(-500));
			}
		} else {
			//成功收到广告请求接口方法
			if(view.listener != null) {
				view.listener.onReceiveAd();
			}
			if(config.getItemCount() > 0) {
				// Other-SDK entries win over items here.
				if(config.getOtherSdkCount() > 0) {
					FixedAdView.showAdMobAd(view, config);
				} else {
					FixedAdView.showHtmlAd(view, config);
				}
			} else if(config.getOtherSdkCount() > 0) {
				FixedAdView.showAdMobAd(view, config);
			}
		}
	}
}
