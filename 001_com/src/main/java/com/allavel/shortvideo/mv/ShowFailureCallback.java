package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class ShowFailureCallback extends ErrorCallback {
	/**
	 * Error callback that reports a failure to build a music form.
	 */
	ShowFailureCallback(SingerActivity activity) {
		this.activity = activity;
	}

	@Override
	/** Warns the user that an error occurred creating the directory. */
	public void onError(Context context, Exception e) {
		activity.showErrorMsg(activity.getString(R.string.mf_build_failed));
	}

	private SingerActivity activity;
}
