/*
 * Links DownloadServiceActivity to its bound DownloadService. On connect it stores the service
 * taken from the local binder and starts task initialization; on disconnect it clears the
 * reference.
 */
package com.allavel.shortvideo.mv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection5 implements ServiceConnection {

	final DownloadServiceActivity activity;
	DownloadServiceConnection5(DownloadServiceActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast requires the binder to be a DownloadService.LocalBinder; any other binder
		// throws ClassCastException.
		activity.downloadService = ((DownloadService.LocalBinder) service).getService();
	    activity.initTasks();
	    Logger.verbose(DownloadServiceActivity.TAG, "downloadService is connected");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Clearing the field makes InitDownloadTasksCallback return early without loading tasks,
		// because it checks downloadService for null.
		activity.downloadService = null;
	    Logger.verbose(DownloadServiceActivity.TAG, "downloadService is disconnected");
	}

}
