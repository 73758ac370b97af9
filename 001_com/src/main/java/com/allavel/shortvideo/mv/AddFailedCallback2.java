/*
 * Error callback for an asynchronous add: it moves to the activity's UI thread and shows the
 * add-failed toast from there.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class AddFailedCallback2 extends ErrorCallback {

	final ShortvideoTopActivity activity;
	
	AddFailedCallback2(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onError(Context context, Exception e) {
		activity.runOnUiThread(new AddFailedToastRunnable2(this));
	}
	
}
