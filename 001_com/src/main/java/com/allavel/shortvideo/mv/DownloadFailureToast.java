/*
 * Runnable posted by DownloadCancelCallback that shows the network_problem string as a short
 * toast, taking the activity from its owner.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class DownloadFailureToast implements Runnable {
	final DownloadCancelCallback owner;
	DownloadFailureToast(DownloadCancelCallback paramDownloadCancelCallback) {
		owner = paramDownloadCancelCallback;
	}

	@Override
	public final void run() {
		Toast.makeText(owner.activity, owner.activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
	}
}
