/*
 * Interprets the server's answer to a bind request, read from the "UserResult" entry that BindTask
 * stores. Code 1 saves the token locally, enables auto sharing and opens the configured callback
 * activity. Codes 4 and 2 and any other code show different failure toasts. Every branch finishes
 * the hosting activity.
 */
package com.allavel.shareclass.renren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.common.async.SuccessCallback;
import com.allavel.user.ApiResult;
import com.allavel.user.UserService;

import java.util.Map;

final class BindSuccessCallback extends SuccessCallback {
	final BindShareListener listener;
	final UserService userService;
	final Activity activity;
	final String userId;
	final String accessToken;
	final String expireIn;

	BindSuccessCallback(BindShareListener listener, UserService userService, Activity activity, String userId, String accessToken, String expireIn) {
		this.listener = listener;
		this.userService = userService;
		this.activity = activity;
		this.userId = userId;
		this.accessToken = accessToken;
		this.expireIn = expireIn;
	}
	
	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		final UserService userService = UserService.getInstance();
		final ApiResult rs = (ApiResult) result.get("UserResult");
		// rs is cast and used without a null check, so the task must always put an ApiResult under
		// this key.
		if (rs.getCode() == 1) {
			Toast.makeText(context, "绑定成功!", Toast.LENGTH_SHORT).show();

			// When nobody is logged in, the token is saved under the share account id; otherwise
			// it is saved under the current username.
			if (!this.userService.isLoggedIn(activity)) {
				this.userService.saveShareToken(listener.shareType, userId, activity, accessToken, expireIn);
			} else {
				this.userService.saveShareToken(
						listener.shareType,
						this.userService.getUsername(), activity, accessToken, expireIn);
			}
			// Failures in auto-share setup are only printed, so the bind still counts as
			// successful and navigation continues.
			try {
				Logger.verbose(RenrenLogin.TAG,  "bindSyncShare!!");
				UserService userService1 = UserService.getInstance();
				userService1.setAutoShare(userService1.getUsername(), "1,2,3,4,5", listener.login.activity);
			} catch (Exception e) {
				e.printStackTrace();
			}

			final Intent i = new Intent();
			// callbackActivity is a class name taken from the launching intent, and it defaults to
			// the user screen.
			i.setClassName(context, listener.login.callbackActivity);
			listener.login.startActivity(i);
			activity.finish();
		} else if (rs.getCode() == 4) {
			Toast.makeText(context,
					"您绑定的"
							+ UserService.getShareTypeName(listener.shareType)
							+ "已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (rs.getCode() == 2) {
			Toast.makeText(context, "您已经绑定过该分享,绑定失败",
					Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
		
	}
}
