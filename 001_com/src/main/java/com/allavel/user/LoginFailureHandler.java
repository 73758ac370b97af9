/*
 * Error callback for the login TaskRunner: any exception sends the user to NewUserLoginActivity,
 * with the service's targetActivityClassName, which may be null, passed under the
 * "callBackActivity" extra.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.async.ErrorCallback;

final class LoginFailureHandler extends ErrorCallback {

	LoginFailureHandler(UserService manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(Context context, Exception ex) {
		Intent intent = new Intent();
		intent.setClass(context, NewUserLoginActivity.class);
		intent.putExtra("callBackActivity", manager.targetActivityClassName);
		context.startActivity(intent);
	}

	final UserService manager;
}
