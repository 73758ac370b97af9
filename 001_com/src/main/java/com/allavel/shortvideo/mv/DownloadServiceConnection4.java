/*
 * Stores the DownloadService from the local binder in the search activity's downloadService field
 * on connect, and sets that field to null on disconnect, logging both events.
 */
package com.allavel.shortvideo.mv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection4 implements ServiceConnection {
	final SearchActivity activity;

	DownloadServiceConnection4(SearchActivity searchactivity) {
		super();
		activity = searchactivity;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname,
			IBinder ibinder) {
		// The cast assumes the bound service hands back a DownloadService.LocalBinder. Before this
		// callback or after a disconnect, downloadService is not usable.
		activity.downloadService = ((DownloadService.LocalBinder) ibinder)
				.getService();
		Logger.verbose(SearchActivity.TAG, "downloadService is connected");
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname) {
		activity.downloadService = null;
		Logger.verbose(SearchActivity.TAG, "downloadService is disconnected");
	}
}
