/*
 * Error callback for the share login task: any exception shows a network login-failure toast and
 * finishes the authorizing activity without opening another screen.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ShareLoginFailureHandler extends ErrorCallback {

	ShareLoginFailureHandler(ShareLoginCallback owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception ex) {
		Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	final ShareLoginCallback owner;
	final Activity activity;
}
