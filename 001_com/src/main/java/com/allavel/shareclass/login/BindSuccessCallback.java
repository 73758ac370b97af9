/*
 * Reads the ApiResult that the bind task stored under "UserResult" and picks a toast by its code:
 * 1, 4 and 2 each have their own message, and any other code gets a generic failure message.
 */
package com.allavel.shareclass.login;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.common.async.SuccessCallback;
import com.allavel.user.ApiResult;
import com.allavel.user.UserActivity;
import com.allavel.user.UserService;

import java.util.Map;

final class BindSuccessCallback extends SuccessCallback {
	final BindConfirmListener owner;
	
	BindSuccessCallback(BindConfirmListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {

		UserService userService = UserService.getInstance();

		ApiResult result = (ApiResult) data.get("UserResult");
		// Code 1 is the only case that changes state. After the toast it turns on auto-share for
		// the current username with the list "1,2,3,4,5", then opens UserActivity.
		if (result.getCode() == 1) {
			Toast.makeText(owner.owner.activity,
					"绑定成功!", Toast.LENGTH_SHORT).show();
			
			// A failure in setAutoShare is printed and swallowed, so the user is still sent to
			// UserActivity.
			try {
				Logger.verbose(owner.owner.logTag, "bindSyncShare!!");
				UserService us = UserService.getInstance();
				us.setAutoShare(us.getUsername(), "1,2,3,4,5",
						owner.owner.activity);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent intent = new Intent();
			intent.setClass(owner.owner.activity, UserActivity.class);
			owner.owner.activity.startActivity(intent);
		} else if (result.getCode() == 4) {
			// Code 4 builds its message from the display name of the share type taken from the
			// listener's ShareObject.
			Toast.makeText(
					owner.owner.activity,
					"您绑定的"
							+ UserService.getShareTypeName(owner.shareInfo
									.getShareType()) + "用户已经被绑定过,绑定失败 !",
					Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 2) {
			Toast.makeText(owner.owner.activity, "您已经绑定过该分享,绑定失败",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.owner.activity, "绑定失败",
					Toast.LENGTH_SHORT).show();
		}
		return;
	}
	
	
}
