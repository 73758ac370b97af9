/*
 * Error callback for the share task; it shows a retry toast on the activity captured at
 * construction rather than on the context passed in.
 */
package com.allavel.shareclass.sinashare;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ShareErrorHandler extends ErrorCallback {
	final RecommendShare owner;
	final Activity activity;
	
	ShareErrorHandler(RecommendShare recommendShare,
			Activity paramactivity) {
		owner = recommendShare;
		activity = paramactivity;
	}
	
	@Override
	public final void onError(Context cxt, Exception paramException) {
		Toast.makeText(activity, "分享失败,请重试.", Toast.LENGTH_SHORT).show();
	}
}
