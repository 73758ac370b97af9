/*
 * Error callback that ignores the exception and posts NetworkErrorToastRunnable to the activity's
 * UI thread to show the network-problem toast.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class NetworkErrorCallback2 extends ErrorCallback {

	final ShortvideoTopActivity activity;
	
	NetworkErrorCallback2(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onError(Context context, Exception e) {
		activity.runOnUiThread(new NetworkErrorToastRunnable(this));
	}
	
}
