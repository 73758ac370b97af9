/*
 * Error callback for the download activity: it ignores the exception and posts a ToastRunnable to
 * the activity's UI thread to show a failure toast.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class DownloadErrorCallback extends ErrorCallback {

	final DownloadServiceActivity activity;
	DownloadErrorCallback(DownloadServiceActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onError(Context context, Exception ex) {
		activity.runOnUiThread(new ToastRunnable(this));
	}

}
