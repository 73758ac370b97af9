/*
 * Background task for third-party login. With a non-zero login counter it looks up a ShareHandler
 * by that counter and logs in through UserService.loginByShareToken. On code 3 it opens
 * UserInfoSupActivity, on code 1 it restores the login, and otherwise it stores the ApiResult.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.async.Task;

import java.util.Map;

final class ShareLoginTask extends Task {

	final NewUserLoginActivity activity;
	final String shareName;
	final int shareType;

	ShareLoginTask(NewUserLoginActivity activity, String shareName, int shareType) {
		this.activity = activity;
		this.shareName = shareName;
		this.shareType = shareType;
	}

	@Override
	public final int execute(Context context, Map<String, Object> data) {
		UserService session = UserService.getInstance();

		Object result;
		// A zero counter returns 0 without storing any result.
		if (this.activity.loginCounter != 0) {
			ShareFactory factory = ShareFactory.getInstance();
			ShareHandler shareService = factory.getShareService(this.activity.loginCounter);

			int operatorType = this.activity.loginCounter;
			if (shareService != null) {
				// A handler without a token gets the app's package name as its token before the
				// login call.
				if (shareService.token == null) {
					shareService.token = this.activity.self.getPackageName();
				}

				ApiResult apiResult = session.loginByShareToken(this.shareName, this.shareType, "access_token",
						"access_token_secret", this.activity.self.getPackageName(), this.activity.self);
				// Code 3: the task starts UserInfoSupActivity itself, with the share type and name
				// plus empty gender, nickname and birth extras. It closes the login screen and
				// stores an empty string under "UserResult".
				if (apiResult.getCode() == 3) {
					Intent intent = new Intent();
					intent.setClass(this.activity.self, UserInfoSupActivity.class);
					intent.putExtra("sharetype", this.shareType);
					intent.putExtra("sharename", this.shareName);
					intent.putExtra("sharegender", "");
					intent.putExtra("sharenickname", "");
					intent.putExtra("sharebirth", "");
					this.activity.startActivity(intent);
					this.activity.self.finish();
					result = "";
					this.putResult("UserResult", result);
					return 0;
				} else if (apiResult.getCode() == 1) {
					// Code 1 restores the session and finishes the login screen without storing a
					// result.
					session.restoreLogin(this.activity.self);
					this.activity.self.finish();
				} else {
					result = apiResult;
					this.putResult("UserResult", result);
				}
			} else {
				// With no share service found, "loginfailed" is stored under "res", the key
				// ShareLoginResultHandler reads.
				result = "loginfailed";
				this.putResult("res", result);
			}
		}
		return 0;
	}

}
