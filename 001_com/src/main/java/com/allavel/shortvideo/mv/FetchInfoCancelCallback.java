/*
 * Error callback that ignores the exception and shows the network-problem toast through
 * NetworkErrorToast2 on the activity's UI thread.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class FetchInfoCancelCallback extends ErrorCallback {
	
	final ShortvideoActivity activity;
	
	FetchInfoCancelCallback(ShortvideoActivity mvActivity) {
		activity = mvActivity;
	}

	@Override
	public final void onError(Context paramContext, Exception paramException) {
		activity.runOnUiThread(new NetworkErrorToast2(this));
	}
}
