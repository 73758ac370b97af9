package com.jalvatia.view;

import com.jalvatia.exception.PBException;

class FullScreenFailRunnable implements Runnable {
	final FullScreenAdView view;

	FullScreenFailRunnable(FullScreenAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		//系统版本低于10，不支持全屏广告
		if (view.adListener != null) {
			view.adListener.onFailedToReceiveAd(new PBException(-700));
		}
	}
}
