package com.jalvatia.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes a finished download ("download_finished", extra "url") off the download manager's queue.
 */
class FinishedReceiver extends BroadcastReceiver {

	private final DownloadManager owner;

	FinishedReceiver(DownloadManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("url");
		if (owner.queue != null && url != null) {
			owner.queue.remove(url);
		}
	}
}
