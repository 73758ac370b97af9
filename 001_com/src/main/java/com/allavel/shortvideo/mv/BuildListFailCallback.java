/*
 * Error callback that ignores the exception's details and posts ShortvideoErrorToastRunnable to
 * the activity's UI thread, which shows the mf_build_failed toast.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class BuildListFailCallback extends ErrorCallback {
	final ShortvideoActivity activity;

	BuildListFailCallback(ShortvideoActivity shortvideoactivity) {
		super();
		activity = shortvideoactivity;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		activity.runOnUiThread(new ShortvideoErrorToastRunnable(this));
	}
}
