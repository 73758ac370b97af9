/*
 * Error callback that ignores the exception and shows the network-problem toast by running
 * DownloadFailureToast on the activity's UI thread.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class DownloadCancelCallback extends ErrorCallback {
	final ShortvideoActivity activity;

	DownloadCancelCallback(ShortvideoActivity paramShortVideoActivity) {
		activity = paramShortVideoActivity;
	}

	@Override
	public final void onError(Context paramContext, Exception paramException) {
		activity.runOnUiThread(new DownloadFailureToast(this));
	}
}
