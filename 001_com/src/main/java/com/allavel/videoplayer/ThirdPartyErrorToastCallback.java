/*
 * Error callback for the third-party player's tasks that shows the exception message in a long
 * toast, using the context passed in.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ThirdPartyErrorToastCallback extends ErrorCallback {
	final ThirdPartyVideoPlayerActivity activity;
	ThirdPartyErrorToastCallback(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
