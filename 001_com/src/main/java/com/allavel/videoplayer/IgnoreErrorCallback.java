/*
 * Error callback whose onError is empty, so a failed task changes nothing on screen or in the
 * playback state.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

/**
 * 异常处理器
 */
final class IgnoreErrorCallback extends ErrorCallback {
	final KanbaVideoPlayerActivity activity;

	IgnoreErrorCallback(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context ctx, Exception err) {
	}
}
