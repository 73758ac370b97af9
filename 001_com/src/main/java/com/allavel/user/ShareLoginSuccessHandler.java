/*
 * Success callback for ShareLoginTask3: it acts only when an ApiResult was stored. Code 1 routes
 * the login onward, and any other code returns to NewUserLoginActivity with the server's message;
 * each of these branches finishes the authorizing activity.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class ShareLoginSuccessHandler extends SuccessCallback {

	ShareLoginSuccessHandler(ShareLoginCallback owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map data) {
		UserService shareSerivce = UserService.getInstance();
		// Code 3 stores an empty string and code 1 nothing: the task has done its work.
		if (!(data.get("UserResult") instanceof ApiResult)) {
			return;
		}
		ApiResult apiResult = (ApiResult)data.get("UserResult");
		if (apiResult.getCode() == 1) {
			Toast.makeText(context, "登录成功!", Toast.LENGTH_SHORT).show();
			// A null session token runs the sync step and opens the callback activity; a non-null
			// value is itself used as the class name to start.
			String sessionToken = shareSerivce.getSessionToken();
			if (sessionToken == null) {
				owner.activity.bindSyncShare();
				Intent intent = new Intent();
				intent.setClassName(context, owner.activity.callbackActivity);
				owner.activity.startActivity(intent);
				activity.finish();
			}else {
				Intent intent = new Intent();
				intent.setClassName(context, sessionToken);
				owner.activity.startActivity(intent);
				activity.finish();
			}
		}else {
			// The failure text comes straight from the ApiResult message.
			Toast.makeText(context, apiResult.getMessage(), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(context, NewUserLoginActivity.class);
			owner.activity.startActivity(intent);
			activity.finish();
		}
	}

	final ShareLoginCallback owner;
	final Activity activity;
}
