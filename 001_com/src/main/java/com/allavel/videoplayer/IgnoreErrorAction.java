/*
 * Error callback for the async task helper that discards the exception, so a failed task gives no
 * message and no log.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class IgnoreErrorAction extends ErrorCallback {

	IgnoreErrorAction(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	final SoftVideoPlayerActivity activity;

	public final void onError(Context paramContext, Exception paramException) {
	}
}
