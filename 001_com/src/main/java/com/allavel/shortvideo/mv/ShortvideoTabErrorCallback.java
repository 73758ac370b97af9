/*
 * Error callback for the tab activity that only hides the splash, so a failed task does not leave
 * it on screen.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class ShortvideoTabErrorCallback extends ErrorCallback {

	final ShortvideoTabActivity activity;
	
	ShortvideoTabErrorCallback(ShortvideoTabActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onError(Context context, Exception e) {
		activity.hideSplash();
	}
	
}
