/*
 * Reports a failed download-task deletion by posting DeleteFailToastRunnable onto the UI thread of
 * the activity reached through the task chain.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class DownloadDeleteFailCallback extends ErrorCallback {
	DownloadDeleteFailCallback(DownloadDeleteTask dcl) {
		this.outer = dcl;
	}

	final DownloadDeleteTask outer;

	@Override
	public final void onError(Context context, Exception e) {
		this.outer.outer.listener.outer.runOnUiThread(new DeleteFailToastRunnable(this));
	}
}
