package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class ToastErrorCallback extends ErrorCallback {
	/**
	 * Error callback that shows a network error toast for any failure of the async task.
	 */
	ToastErrorCallback(ShortvideoTopActivity activity) {
		this.activity = activity;

	}

	/** Toasts a network error message on the UI thread. */
	@Override
	public void onError(Context context, Exception e) {
		// The error may arrive off the UI thread, so the toast is posted to the UI thread.
		activity.runOnUiThread(new ShowNetErrorToast(this));
	}

	ShortvideoTopActivity activity;
}
