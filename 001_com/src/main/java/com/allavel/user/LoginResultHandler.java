/*
 * Handles the outcome of LoginTask, reading the ApiResult stored under "UserResult". On code 1 it
 * enables favorites, shows a success toast and records the auto-login flag. It then opens the
 * callback activity named on the login screen, or UserActivity, and finishes the login screen.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.SuccessCallback;
import com.allavel.user.favorite.CloudFavorites;
import com.allavel.user.favorite.FavoriteStore;

import java.util.Map;

final class LoginResultHandler extends SuccessCallback {

	final NewUserLoginActivity activity;

	LoginResultHandler(NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {
		// Assumes LoginTask stored an ApiResult; a missing entry makes the getCode call throw.
		ApiResult result = (ApiResult) data.get("UserResult");

		// Only code 1 is success; every other code shows the server message and keeps the login
		// screen open.
		if (1 == (result).getCode()) {
			Logger.verbose("NewUserLoginActivity", "success");

			FavoriteStore.enabled = true;

			// 弹出成功登陆信息
			Toast.makeText(context, NumberUtils.orDefault(result.getMessage(),
					this.activity.getString(AppResources.StringResource.str_login_success)), Toast.LENGTH_SHORT)
					.show();

			// 记录登录信息并分别处理响应的状态和数据
			SettingsStore.putBooleanPref(this.activity.self.getApplication(), "autoLoginPrefer", "needLogin", true);

			// A null or blank callback name falls through to UserActivity.
			if (this.activity.callBackActivity != null && this.activity.callBackActivity.trim().length() != 0) {
				// serviceUrl is the callback name cut before its last dot, so "a.b.mv.Player"
				// gives "a.b.mv". A name without a dot makes lastIndexOf return -1, and substring
				// then throws.
				String serviceUrl = this.activity.callBackActivity.substring(0, this.activity.callBackActivity
						.lastIndexOf("."));

				// Directory sync runs only when "mv" appears anywhere in the callback name, and it
				// runs before the callback activity starts.
				if (this.activity.callBackActivity.indexOf("mv") != -1) {
					CloudFavorites.syncDirectories(context, serviceUrl);
				}

				Intent intent = new Intent();
				intent.setClassName(this.activity.self, this.activity.callBackActivity);
				intent.putExtra("resultcode", 1);
				this.activity.self.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this.activity.self, UserActivity.class);
				this.activity.startActivity(intent);
			}

			// Runs after either branch, so the login screen always closes on success.
			this.activity.self.finish();
		} else {
			Logger.verbose("NewUserLoginActivity", "failed");

			Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

}
