/*
 * Error callback for a MusicActivity task: it hides the shared loading indicator first, then shows
 * the build-failure message string on the activity.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class MusicErrorCallback extends ErrorCallback {

	final MusicActivity activity;

	MusicErrorCallback(MusicActivity passedInActivity) {
		activity = passedInActivity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		MusicActivity.dismissLoading();
		MusicActivity.showMessage(activity,
				activity.getString(R.string.mf_build_failed));
	}
}
