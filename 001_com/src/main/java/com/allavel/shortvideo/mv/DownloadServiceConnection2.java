/*
 * Keeps ShortvideoActivity.downloadService in step with the bound DownloadService. The field is
 * set from the LocalBinder on connect and cleared to null on disconnect, so callers must check it
 * for null before use.
 */
package com.allavel.shortvideo.mv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection2 implements ServiceConnection {
	
	final ShortvideoActivity activity;
	
	DownloadServiceConnection2(ShortvideoActivity mvActivity) {
		activity = mvActivity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder serviceBinder) {
	    // The cast holds only when the binder is DownloadService's LocalBinder; any other binder
	    // type would throw ClassCastException here.
	    activity.downloadService = ((DownloadService.LocalBinder) serviceBinder).getService();
		Logger.verbose(ShortvideoActivity.TAG, "downloadService is connected");
	}

	@Override
	public final void onServiceDisconnected(ComponentName paramComponentName) {
	    activity.downloadService = null;
		Logger.verbose(ShortvideoActivity.TAG, "downloadService is disconnected");
	}
}
