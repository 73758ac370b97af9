/*
 * Reacts to the "res" value the login task left in the data map. "success" saves the current
 * UserService credentials into the "KuaiShouUserService" preferences, shows a success toast and
 * opens the next activity. "loginfailed" shows a failure toast, and any other or missing value
 * does nothing.
 */
package com.allavel.shareclass.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.allavel.AppResources.StringResource;
import com.allavel.common.async.SuccessCallback;
import com.allavel.user.UserActivity;
import com.allavel.user.UserService;

import java.util.Map;

final class LoginSuccessCallback extends SuccessCallback {
	final ShareLoginHelper owner;
	final String redirectClass;
	
	LoginSuccessCallback(ShareLoginHelper owner, String redirectClass) {
		this.owner = owner;
		this.redirectClass = redirectClass;
	}
	
	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {
		UserService userService = UserService.getInstance();
		// shareType 0, set by the cancel button, skips everything, including the failure toast.
		if (owner.shareType != 0) {
			String res = (String) data.get("res");
			if (res == null) {
				return;
			}
			if (res.trim().equals("success")) {
				SharedPreferences sp = owner.activity.getSharedPreferences("KuaiShouUserService", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// The four keys are removed and committed before being written back, so each save
				// replaces the previous values.
				editor.remove("username");
				editor.remove("password");
				editor.remove("nickname");
				editor.remove("usersharetype");
				editor.commit();
				editor.putString("username",
						userService.getUsername());
				editor.putString("password",
						userService.getPassword());
				editor.putString("nickname",
						userService.getNickname());
				// The share type is stored as a string by appending an empty string to it.
				editor.putString("usersharetype",
						userService.getUserShareType() + "");
				editor.commit();

				Toast.makeText(
						owner.activity,
						owner.activity
								.getString(StringResource.str_login_success),
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// A redirect name containing "com.allavel.ssmapp" is used as it is. Otherwise the
				// class name comes from getSessionToken, falling back to UserActivity when that is
				// null.
				if (redirectClass != null && redirectClass.indexOf("com.allavel.ssmapp")!=-1) {
					intent.setClassName(owner.activity, redirectClass);
				} else {
					String activityClassname = userService.getSessionToken();
					if (activityClassname == null) {
						intent.setClass(owner.activity, UserActivity.class);
					} else {
						intent.setClassName(owner.activity, activityClassname);
					}
				}
				owner.activity.startActivity(intent);
				owner.activity.finish();
			} else if (res.trim().equals("loginfailed")) {
				Toast.makeText(
						owner.activity,
						"登录失败",
						Toast.LENGTH_SHORT).show();
			}
		}
		return;
	}
}
