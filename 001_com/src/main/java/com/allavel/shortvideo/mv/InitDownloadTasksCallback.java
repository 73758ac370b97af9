/*
 * Background task that logs the current service and connection and prepares a Looper on its worker
 * thread. Only when both the connection and the service are present does it reload the service's
 * tasks. It then passes the activity's launching intent to handleIntent.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.os.Looper;

import com.allavel.common.Logger;
import com.allavel.common.async.Task;

import java.util.Map;

final class InitDownloadTasksCallback extends Task {

	final DownloadServiceActivity activity;
	InitDownloadTasksCallback(DownloadServiceActivity activity) {
		this.activity=activity;
	}
	@Override
	public int execute(Context weakActivityReference,
			Map<String, Object> extraInfo) throws Exception {
		Logger.verbose(DownloadServiceActivity.TAG, "initializeDownloadTasks");
	    Logger.verbose(DownloadServiceActivity.TAG, "[downloadService] = " + activity.downloadService);
	    Logger.verbose(DownloadServiceActivity.TAG, "[mConnection] = " + activity.serviceConnection);
	    // Looper.prepare throws a RuntimeException if this thread already has a Looper, so the
	    // task must not run twice on the same thread.
	    Looper.prepare();
	    if (activity.serviceConnection == null || activity.downloadService == null) return 0;
	    Logger.verbose(DownloadServiceActivity.TAG, "initializeDownloadTasks begin");
	    activity.downloadService.loadTasks();

	    activity.handleIntent(activity.getIntent());
		return 0;
	}

}
