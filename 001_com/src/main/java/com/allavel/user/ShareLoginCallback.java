/*
 * Login flow after authorization: it turns the token map into plain strings, then either
 * configures QQWeiboService for type 2 or pulls out the platform user object for types 1 and 4. It
 * then runs ShareLoginTask3 in a TaskRunner with the login success and failure handlers.
 */
package com.allavel.user;

import android.app.Activity;

import com.allavel.common.async.TaskRunner;
import com.allavel.user.share.QQWeiboService;

import java.util.Map;

import test.java.com.renren.api.client.entity.User;

final class ShareLoginCallback implements OAuthResultCallback {

	ShareLoginCallback(WeiboWebViewActivity activity, int shareType) {
		this.activity = activity;
		this.shareType = shareType;
	}

	@Override
	public final void onAuthResult(Activity activity, Map<String, Object> info) {
		String access_token = "";
		String access_token_secret = "";
		String userId = "";
		String access_expireIn = "";
		weibo4j2.model.User user = null;
		test.java.com.renren.api.client.entity.User renrenuser = null;
		
		// A missing token field becomes an empty string rather than null.
		if (info.get("access_token") == null) {
			access_token = "";
		}else {
			access_token = info.get("access_token").toString();
		}

		if (info.get("access_token_secret") == null) {
			access_token_secret = "";
		}else {
			access_token_secret = info.get("access_token_secret").toString();
		}
		
		if (info.get("userId") == null) {
			userId = "";
		}else {
			userId = info.get("userId").toString();
		}
		
		if (info.get("sina_access_expireIn") == null) {
			access_expireIn = "";
		}else {
			access_expireIn = info.get("sina_access_expireIn").toString();
		}
		
		// Unlike the bind flow, this code saves no tokens for types 1 and 4; the whole info map
		// goes to the task instead.
		if (shareType == 2) {
			QQWeiboService qqweiboservice = (QQWeiboService) QQWeiboService.getInstance();
			qqweiboservice.setCustomKey(access_token);
			qqweiboservice.setCustomSecret(access_token_secret);
		}else if (shareType == 1) {//新浪微博
			// The "user" entry must hold the type that matches shareType, or the cast throws a
			// ClassCastException; types other than 1 and 4 leave both user objects null.
			if (info.get("user") == null) {
				user = null;
			}else {
				user = (weibo4j2.model.User)info.get("user");
			}
		}else if (shareType == 4) {//人人
			if (info.get("user") == null) {
				renrenuser = null;
			}else {
				renrenuser = (test.java.com.renren.api.client.entity.User)info.get("user");
			}
		}
		
		// The passed activity hosts the runner and is finished by the handlers, while the field
		// gives the task the application and its package name.
		TaskRunner taskrunner = new TaskRunner(activity);
		taskrunner.setTitle("登录中,请稍等...");
		taskrunner.setTask(new ShareLoginTask3(this, userId, info, activity, user, renrenuser, access_token, access_token_secret, access_expireIn));
		taskrunner.setSuccessCallback(new ShareLoginSuccessHandler(this, activity));
		taskrunner.setErrorCallback(new ShareLoginFailureHandler(this, activity));
		taskrunner.execute();
	}
	
	final WeiboWebViewActivity activity;
	final int shareType;
}
