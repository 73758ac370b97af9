/*
 * Sends every task error to NetworkErrorToast on the UI thread, which tells the user to try again
 * later. Neither the exception's type nor its message is used.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class NetworkErrorCallback extends ErrorCallback {
	final SearchActivity activity;

	NetworkErrorCallback(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public final void onError(Context context, Exception paramException) {
		activity.runOnUiThread(new NetworkErrorToast(this));
	}
}
