/*
 * Reports a failed full-screen ad to the view's adListener with PBException -700 when run.
 */
package com.jalvatia.view;

import com.jalvatia.exception.PBException;

class CustomFullAdErrorRunnable implements Runnable {
	final CustomFullAdView view;
	CustomFullAdErrorRunnable(CustomFullAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		//失败回调广告请求失败接口
		view.adListener.onFailedToReceiveAd(new PBException(-700));
	}
}
