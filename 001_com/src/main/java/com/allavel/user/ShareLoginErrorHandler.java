/*
 * Error callback for the third-party login task that ignores the exception and shows one fixed
 * short toast.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ShareLoginErrorHandler extends ErrorCallback {

	final NewUserLoginActivity activity;

	ShareLoginErrorHandler(NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
	}

}
