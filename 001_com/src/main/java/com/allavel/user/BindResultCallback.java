/*
 * Handles a finished bind task by reading the ApiResult that BindLoginTask stored under
 * "UserResult".
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class BindResultCallback extends SuccessCallback {
	
	final String username;
	final String password;
	final BindClickListener2 listener;
	
	BindResultCallback(BindClickListener2 listener, String username, String password) {
		this.listener = listener;
		this.username = username;
		this.password = password;
	}
	
	@Override
	public final void onSuccess(Context c, Map<String, Object> result) {
		UserService userService = UserService.getInstance();

		ApiResult ssuserApiResult = (ApiResult) result.get("UserResult");
		int resCode = ssuserApiResult.getCode();
		// Only code 1 counts as success. It saves the typed credentials together with the share
		// type, then moves on to UserSyncShareActivity.
		if (1 == resCode){
			BindExistUserActivity.saveUserCredentials(listener.activity, username,
					password, listener.activity.shareType);
			Toast.makeText(c, "绑定视频快手用户成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(listener.activity.self, UserSyncShareActivity.class);
			listener.activity.startActivity(intent);
		} else {
			Toast.makeText(c,"视频快手用户名密码错误或者用户不存在,绑定失败", Toast.LENGTH_SHORT).show();
		}
	}
}
