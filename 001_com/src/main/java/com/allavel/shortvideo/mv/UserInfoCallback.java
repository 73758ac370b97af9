/*
 * On success, starts UserInfoSendThread, which posts the activity's current historyItems to
 * dataHandler as message 2.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class UserInfoCallback extends SuccessCallback {
	final SearchActivity activity;
	
	UserInfoCallback(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public final void onSuccess(Context paramContext,
			Map<String, Object> paramMap) {
		new UserInfoSendThread(this).start();
	}
}
