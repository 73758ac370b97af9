/*
 * Error callback for the token login started by QQLogin.loginWithToken. It shows a network-failure
 * toast on the given context and finishes the activity it was built with.
 */
package com.allavel.shareclass.qq;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class QQLoginErrorHandler extends ErrorCallback {
	final QQLogin login;
	final Activity activity;
	
	QQLoginErrorHandler(QQLogin login,
			Activity activity) {
		this.login = login;
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
