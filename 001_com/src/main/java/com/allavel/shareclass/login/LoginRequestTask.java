/*
 * Performs the login request for the share account when the helper's shareType is not 0. It gets a
 * ShareHandler from ShareFactory, fetches an AccessToken from KaiXinService with the typed
 * credentials, and passes its token and refresh token to UserService.loginByShareToken. The result
 * code then chooses one path: open UserInfoSupActivity with profile extras, restore the login, or
 * store "loginfailed" under "res" for LoginSuccessCallback. Every path returns 0.
 */
package com.allavel.shareclass.login;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.Logger;
import com.allavel.common.async.Task;
import com.allavel.user.ApiResult;
import com.allavel.user.ShareFactory;
import com.allavel.user.ShareHandler;
import com.allavel.user.UserInfoSupActivity;
import com.allavel.user.UserService;
import com.allavel.user.share.KaiXinService;

import java.util.Map;

import kx2_4j.User;
import kx2_4j.http.AccessToken;

final class LoginRequestTask extends Task {
	final ShareLoginHelper owner;
	final String username;
	final String password;
	final int shareType;
	
	LoginRequestTask(ShareLoginHelper owner, String username, String password, int shareType) {
		this.owner = owner;
		this.username = username;
		this.password = password;
		this.shareType = shareType;
	}
	
	@Override
	public final int execute(Context context, Map<String, Object> vars) {
		UserService userService = UserService.getInstance();
		// With shareType 0, as after the cancel button, nothing is requested and the result map is
		// left empty.
		if (owner.shareType != 0) {
			ShareFactory shareFactory = ShareFactory.getInstance();
			ShareHandler shareService = ShareFactory
					.getShareService(owner.shareType);
			
			// Type 3 resets the KaiXinService client before any token is requested.
			if (owner.shareType == 3) {
				KaiXinService.resetClient();
			}
			if (shareService != null) {
				// ShareHandler.token is a static field shared by all handlers; it is set to the
				// package name here and again below.
				if (ShareHandler.token == null) {
					ShareHandler.token = owner.activity.getPackageName();
				}
				String res = shareService.buildShareParams(username, password);
				KaiXinService kaixinService = new KaiXinService();
				ShareHandler.token = owner.activity.getPackageName();
				AccessToken token = kaixinService.getRequestToken(username,
						password); // 采用指定的用户名和密码获取token/secretToken
				String sharetoken = token.getToken();
				String secretToken = token.getRefresh_Token();
				Logger.verbose(owner.logTag, "res====" + res);

				ApiResult loginresult = userService.loginByShareToken(username,
						shareType, sharetoken, secretToken,
						owner.activity.getPackageName(), owner.activity);

				// Code 3 fetches a second token to read the user's profile and forwards it to
				// UserInfoSupActivity. This activity is finished and "UserResult" is set to an
				// empty string, so no "res" value reaches the success callback.
				if (loginresult.getCode() == 3) {

					String nickname = "";
					String birth = "";
					String nick = "";
					KaiXinService kx = new KaiXinService();
					User kxuser = kx.getRequestToken(username, password)
							.getUser();

					if (kxuser != null) {
						int sex = 0;
						sex = kxuser.getSex();
						birth = kxuser.getBirthday();
						nick = kxuser.getUserName();
						// Sex 0 maps to one fixed gender label and any other value maps to the
						// other; the label is sent as the "sharegender" extra.
						nickname = sex == 0 ? "男" : "女";
					}

					Intent intent = new Intent();
					intent.setClass(
							owner.activity,
							com.allavel.user.UserInfoSupActivity.class);

					intent.putExtra("sharetype", shareType);
					intent.putExtra("sharename", username);
					intent.putExtra("sharegender", nickname);
					intent.putExtra("sharenickname", nick);
					intent.putExtra("sharebirth", birth);
					owner.activity.startActivity(intent);
					owner.activity.finish();
					putResult("UserResult", "");
					return 0;
				} else if (loginresult.getCode() == 1) {
					// Code 1 restores the login in UserService and closes the activity without
					// storing any result.
					userService.restoreLogin(owner.activity);
					owner.activity.finish();
					return 0;
				} else {
					putResult("res", "loginfailed");
					return 0;
				}
				
			} else {
				// When no handler exists for this shareType, the task ends with the same
				// "loginfailed" result as a rejected login.
				putResult("res", "loginfailed");
			}
			
		} 
		return 0;
	}

}
