package com.jalvatia.view;

import android.view.View;

import com.jalvatia.exception.PBException;
import com.jalvatia.listener.ResponseListener;
import com.jalvatia.log.Logger;

/**
 * Reply of a report (click, load time, dismiss): only logged.
 */
class ReportCallback implements ResponseListener {
	final View adView;

	ReportCallback(View adView) {
		this.adView = adView;
	}

	@Override
	public void onReturn(String response) {
		Logger.d(adView.getClass().getSimpleName(), "report sent: " + response);
	}

	@Override
	public void onReturnError(PBException exception) {
		Logger.d(adView.getClass().getSimpleName(), "report failed: " + exception.getErrorCode());
	}
}
