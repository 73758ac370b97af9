/*
 * Runs on the fixed ad view's handler after a failed fixed-ad request.
 */
package com.jalvatia.view;

import com.jalvatia.exception.PBException;

class FixedAdErrorRunnable implements Runnable {
	final FixedAdListener listener;
	final PBException error;
	
	FixedAdErrorRunnable(FixedAdListener listener, PBException ex) {
		this.listener = listener;
		this.error = ex;
	}
	
	@Override
	public void run() {
		// The next display is scheduled with displayInterval before the optional view listener
		// hears of the failure.
		FixedAdView.scheduleDisplay(listener.view, listener.view.displayInterval);

		//广告请求失败通知回调方法
		if(listener.view.listener != null) {
			listener.view.listener.onFailedToReceiveAd(error);
		}
	}
}
