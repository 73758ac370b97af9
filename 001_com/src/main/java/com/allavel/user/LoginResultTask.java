/*
 * Background login step for a share account. It calls loginByShareMap with share type 1 and
 * branches on the returned code. Code 3 opens the profile-completion screen and passes the share
 * nickname, gender, token and expiry as extras. Code 1 restores the session, and any other code is
 * stored under UserResult for LoginResultHandler2. Every branch finishes the login activity, and
 * execute always returns 0.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.async.Task;

import java.util.Map;

import weibo4j2.model.User;

final class LoginResultTask extends Task {

	final NewUserLoginActivity.SinaAuthListener parent;

	LoginResultTask(NewUserLoginActivity.SinaAuthListener parent,
			String shareName, Map extras, User user, String nickName,
			String acessToken, String expires_in) {
		this.parent = parent;
		this.shareName = shareName;
		this.extras = extras;
		this.user = user;
		this.nickName = nickName;
		this.acessToken = acessToken;
		this.expires_in = expires_in;
	}

	final String shareName;
	final Map extras;
	final User user;
	final String nickName;
	final String acessToken;
	final String expires_in;

	@Override
	public final int execute(Context context, Map<String, Object> params) {
		UserService us = UserService.getInstance();
		ApiResult result = us.loginByShareMap(this.shareName,
				1, this.extras,
				this.parent.activity.getApplication().getPackageName(),
				this.parent.activity.self);
		// code 3: the account still needs the user's profile details
		if (result.getCode() == 3) {
			Intent i = new Intent();
			i.setClass(this.parent.activity.getApplication(),
					UserInfoSupActivity.class);
			i.putExtra("sharetype", 1);
			i.putExtra("sharename", this.shareName);
			if (this.user != null) {
				i.putExtra("sharenickname", this.user.getScreenName());
				String g = this.user.getGender();
				// Gender "f" maps to one label and any other non-blank value maps to the other. A
				// null or blank gender is passed on unchanged.
				if ((g != null) && (g.trim().length() > 0)) {
					if (g.equals("f"))
						g = "女";
					else
						g = "男";
				}
				i.putExtra("sharegender", g);
			} else {
				// Without a User object only the nickname given to the constructor is sent, and no
				// gender extra is added.
				i.putExtra("sharenickname", this.nickName);
			}
			i.putExtra("access_token", this.acessToken);
			i.putExtra("access_token_secret", "");
			i.putExtra("sina_access_expireIn", this.expires_in);
			this.parent.activity.startActivity(i);
			putResult("UserResult", "");
			this.parent.activity.self.finish();
		} else if (result.getCode() == 1) {
			us.restoreLogin(this.parent.activity.self);
			this.parent.activity.self.finish();
		} else {
			putResult("UserResult", result);
			this.parent.activity.self.finish();
		}
		return 0;
	}

}
