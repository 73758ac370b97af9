/*
 * When building a playlist fails, posts MfBuildErrorToast through runOnUiThread. That call runs
 * the toast immediately on the UI thread and queues it from any other thread.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class MfBuildErrorCallback extends ErrorCallback {
	final SearchActivity activity;
	
	MfBuildErrorCallback(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public final void onError(Context paramContext,
			Exception paramException) {
		activity.runOnUiThread(new MfBuildErrorToast(this));
	}
}
