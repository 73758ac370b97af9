/*
 * Handles a bind task that fails with an exception by showing a short network-failure toast, then
 * finishes the activity that hosted the OAuth web view, with no retry.
 */
package com.allavel.shareclass.sina;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class BindErrorHandler extends ErrorCallback {
	final BindShareCallback outer;
	final Activity activity;

	BindErrorHandler(
			BindShareCallback outer,
			Activity activity
			) {
		this.outer = outer;
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT)
				.show();
		activity.finish();
	}
}
