/*
 * Error callback that ignores the exception and posts TopErrorToastRunnable to the UI thread,
 * which shows the get_musicform_list_failed toast.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class TopErrorCallback extends ErrorCallback {

	final ShortvideoTopActivity activity;
	
	TopErrorCallback(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onError(Context context, Exception e) {
		activity.runOnUiThread(new TopErrorToastRunnable(this));
	}
}
