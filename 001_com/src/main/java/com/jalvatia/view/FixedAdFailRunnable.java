package com.jalvatia.view;

import com.jalvatia.exception.PBException;

class FixedAdFailRunnable implements Runnable {
	final FixedAdView view;

	FixedAdFailRunnable(FixedAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		//系统版本低于10，不支持广告
		if (view.listener != null) {
			view.listener.onFailedToReceiveAd(new PBException(PBException.ERROR_CODE_FETCHAD_UNSUPPORT_SDK_VERSION));
		}
	}
}
