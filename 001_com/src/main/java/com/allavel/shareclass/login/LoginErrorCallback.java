/*
 * Shows a short toast reporting that login failed because of a network problem whenever the login
 * task ends in error.
 */
package com.allavel.shareclass.login;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class LoginErrorCallback extends ErrorCallback {
	final ShareLoginHelper owner;
	
	LoginErrorCallback(ShareLoginHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onError(Context context, Exception ex) {
		Toast.makeText(context, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
		return;
	}
}
