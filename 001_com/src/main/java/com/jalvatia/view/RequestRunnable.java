package com.jalvatia.view;

import com.jalvatia.exception.PBException;

class RequestRunnable implements Runnable {
	final RecommendedButton button;

	RequestRunnable(RecommendedButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		//系统版本低于10，不支持推荐墙
		if (button.adListener != null) {
			button.adListener.onFailedToReceiveAd(new PBException(PBException.ERROR_CODE_FETCHAD_UNSUPPORT_SDK_VERSION));
		}
	}
}
