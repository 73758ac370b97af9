/*
 * Handles a login task that fails with an exception by showing a short network-failure toast, then
 * finishes the hosting OAuth activity, with no retry offered.
 */
package com.allavel.shareclass.sina;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class LoginErrorHandler extends ErrorCallback {
	final AutoCreateLoginCallback outer;
	final Activity activity;

	LoginErrorHandler(
			AutoCreateLoginCallback outer,
			Activity activity
			) {
		this.outer = outer;
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT)
				.show();
		activity.finish();
	}
}
