/*
 * Task body for share login: it calls UserService.loginByShareMap and acts on the code itself.
 * Code 3 opens UserInfoSupActivity with platform profile extras, and code 1 restores the login and
 * runs the sync. Any other code stores the ApiResult for ShareLoginSuccessHandler. Every branch
 * finishes the authorizing activity and returns 0.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.allavel.common.async.Task;

import java.util.Map;

import weibo4j2.model.User;

final class ShareLoginTask3 extends Task {

	ShareLoginTask3(ShareLoginCallback owner, String userId, Map info, Activity activity, User user, test.java.com.renren.api.client.entity.User renrenuser, String access_token, String access_token_secret, String access_expireIn) {
		this.owner = owner;
		this.userId = userId;
		this.info = info;
		this.activity = activity;
		this.user = user;
		this.renrenuser = renrenuser;
		this.access_token = access_token;
		this.access_token_secret = access_token_secret;
		this.access_expireIn = access_expireIn;
	}

	@Override
	public final int execute(Context context, Map data) {
		UserService shareSerivce = UserService.getInstance();
		ApiResult apiResult = shareSerivce.loginByShareMap(userId, owner.shareType, info, owner.activity.getApplication().getPackageName(), activity);
		if (apiResult.getCode() == 3) {
			Intent intent = new Intent();
			intent.setClass(owner.activity.getApplication(), UserInfoSupActivity.class);
			intent.putExtra("sharetype", owner.shareType);
			intent.putExtra("sharename", userId);
			if (owner.shareType == 1) {
				if (user != null) {
					intent.putExtra("sharenickname", user.getScreenName());
					// A Weibo gender of "f" becomes 女 and any other non-blank value becomes 男;
					// null or blank is passed unchanged.
					String gender = user.getGender();
					if (gender != null && gender.trim().length() > 0) {
						if (gender.equals("f")) {
							gender = "女";
						}else {
							gender = "男";
						}
					}
					intent.putExtra("sharegender", gender);
				}
			}else if (owner.shareType == 4) {
				if (renrenuser != null) {
					intent.putExtra("sharenickname", renrenuser.getUsername());
					
					// A Renren sex of "0" becomes 女 and any other non-blank value becomes 男; null
					// or blank becomes an empty string.
					String gender = renrenuser.getSex();
					if (gender != null && gender.trim().length() > 0) {
						gender = (gender.equals("0")) ? "女" : "男";
					}else {
						gender = "";
					}
					intent.putExtra("sharegender", gender);
					
					String sharebirth = renrenuser.getBirthday();
					// A birthday that starts with "17" has that prefix replaced by "19":
					// "1795-03-02" gives indexOf 0, then the substring "95-03-02", then the result
					// "1995-03-02"; other values pass unchanged.
					if (sharebirth != null && sharebirth.trim().length() > 0 && sharebirth.startsWith("17")) {
						sharebirth = "19" + sharebirth.substring(sharebirth.indexOf("17")+2,sharebirth.length());
					}
					intent.putExtra("sharebirth", sharebirth);
				}
			}
			// The tokens are added for every share type, including those that get no profile
			// extras.
			intent.putExtra("access_token", access_token);
			intent.putExtra("access_token_secret", access_token_secret);
			intent.putExtra("sina_access_expireIn", access_expireIn);
			
			owner.activity.startActivity(intent);
			putResult("UserResult", "");
			activity.finish();
		}else if (apiResult.getCode() == 1) {//登录成功
			// No result is stored on code 1, so restoring the login and running the sync happen
			// here rather than in the handler.
			shareSerivce.restoreLogin(activity);
			owner.activity.bindSyncShare();
			activity.finish();
		}else {
			putResult("UserResult", apiResult);
			activity.finish();
		}
		return 0;
	}
	
	final ShareLoginCallback owner;
	final String userId;
	final Map info;
	final Activity activity;
	final User user;
	final test.java.com.renren.api.client.entity.User renrenuser;
	final String access_token;
	final String access_token_secret;
	final String access_expireIn;
}
