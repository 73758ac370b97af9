/*
 * Runnable posted by FetchInfoCancelCallback that shows the network_problem string as a short
 * toast, taking the activity from its owner.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class NetworkErrorToast2 implements Runnable {
	final FetchInfoCancelCallback owner;
	NetworkErrorToast2(FetchInfoCancelCallback fetchInfoCancelCallback) {
		owner = fetchInfoCancelCallback;
	}

	@Override
	public final void run() {
		Toast.makeText(owner.activity, owner.activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
	}
}
