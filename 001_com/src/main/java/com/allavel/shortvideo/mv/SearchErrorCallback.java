/*
 * Error callback that drops the exception and posts SearchErrorToastRunnable to the search
 * activity's UI thread to show a network-problem toast.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class SearchErrorCallback extends ErrorCallback {
	final SearchActivity activity;

	SearchErrorCallback(SearchActivity searchactivity) {
		super();
		activity = searchactivity;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		activity.runOnUiThread(new SearchErrorToastRunnable(this));
	}
}
