/*
 * Error callback that ignores the exception and shows the add-failed toast by posting
 * AddShortVideoFailureToast with runOnUiThread.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class AddVideoDoneCallback extends ErrorCallback {
	
	final ShortvideoActivity activity;
	
	AddVideoDoneCallback(ShortvideoActivity mvActivity) {
		this.activity = mvActivity;
	}

	@Override
	public final void onError(Context context, Exception paramException) {
		activity.runOnUiThread(new AddShortVideoFailureToast(this));
	}
}
