package com.jalvatia.view;

import com.jalvatia.exception.PBException;

class UnsupportedSdkNotifier implements Runnable {
	final EventAdView view;

	UnsupportedSdkNotifier(EventAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.adListener != null) {
			view.adListener.onFailedToReceiveAd(new PBException(PBException.ERROR_CODE_FETCHAD_UNSUPPORT_SDK_VERSION));
		}
	}
}
