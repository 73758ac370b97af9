package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class AddFailureCallback extends ErrorCallback {
	/**
	 * Error callback that reports a failure to add an item to a form.
	 */
	AddFailureCallback(SingerActivity activity) {
		this.activity = activity;
	}

	@Override
	/** Warns the user that adding the item to the form failed. */
	public void onError(Context context, Exception e) {
		activity.showErrorMsg(activity.getString(R.string.mf_svadd_failed));
	}

	private SingerActivity activity;
}
