package com.jalvatia.view;

import com.jalvatia.AppInfo;
import com.jalvatia.JalvaTia;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.ResponseListener;
import com.jalvatia.log.Logger;

/**
 * New app info arrived: the button's badge shows the number of new apps.
 */
class InfoCallback implements ResponseListener {
	final RecommendedButton button;

	InfoCallback(RecommendedButton button) {
		this.button = button;
	}

	@Override
	public void onReturn(String response) {
		AppInfo appInfo = JalvaTia.getInstance().getAppInfo();
		if (appInfo != null) {
			button.badgeCount = appInfo.getNewCount();
			RecommendedButton.postRefresh(button);
		}
	}

	@Override
	public void onReturnError(PBException exception) {
		Logger.d("RecommendedButton", "no app info: " + exception.getErrorCode());
	}
}
