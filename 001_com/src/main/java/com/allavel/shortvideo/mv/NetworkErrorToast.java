/*
 * Shows the network-problem, try-again string as a short toast, using the activity held by
 * NetworkErrorCallback both as the context and for the string lookup.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class NetworkErrorToast implements Runnable {
	final NetworkErrorCallback callback;
	
	NetworkErrorToast(NetworkErrorCallback networkErrorCallback) {
		callback = networkErrorCallback;
	}

	@Override
	public final void run() {
		Toast.makeText(
				callback.activity,
				callback.activity.getString(R.string.netproblem_waittotry), 0)
				.show();
	}
}
