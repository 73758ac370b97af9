/*
 * Error callback for the login task started from the auth listener. It shows a short
 * network-failure toast and then finishes the login activity.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class LoginErrorHandler2 extends ErrorCallback {

	final NewUserLoginActivity.SinaAuthListener parent;

	LoginErrorHandler2(NewUserLoginActivity.SinaAuthListener parent) {
		this.parent = parent;
	}

	public final void onError(Context context, java.lang.Exception ex) {
		Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
		this.parent.activity.self.finish();
	}
}
