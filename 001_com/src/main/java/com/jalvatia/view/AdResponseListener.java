package com.jalvatia.view;

import com.jalvatia.exception.PBException;
import com.jalvatia.listener.ResponseListener;
import com.jalvatia.log.Logger;

/**
 * Reply of the recommendation wall's status report; a failure is passed to the ad listener.
 */
class AdResponseListener implements ResponseListener {
	final RecommendedView view;

	AdResponseListener(RecommendedView view) {
		this.view = view;
	}

	@Override
	public void onReturn(String response) {
		Logger.d("RecommendedView", "status sent: " + response);
	}

	@Override
	public void onReturnError(final PBException exception) {
		if (view.adListener != null) {
			view.handler.post(new Runnable() {
				@Override
				public void run() {
					view.adListener.onFailedToReceiveAd(exception);
				}
			});
		}
	}
}
