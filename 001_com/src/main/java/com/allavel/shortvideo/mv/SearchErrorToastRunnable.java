/*
 * Runnable, meant to run on the UI thread, that shows the network_problem string as a toast; the
 * literal duration 0 equals Toast.LENGTH_SHORT.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class SearchErrorToastRunnable implements Runnable {
	final SearchErrorCallback errorCallback;

	SearchErrorToastRunnable(SearchErrorCallback searcherrorcallback) {
		errorCallback = searcherrorcallback;
	}

	@Override
	public final void run() {
		Toast.makeText(errorCallback.activity,
				errorCallback.activity.getString(R.string.network_problem), 0)
				.show();
	}
}
