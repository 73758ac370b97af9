/*
 * Turns the token map into plain strings and stores the tokens where each share type keeps them.
 * It then runs ShareBindTask in a TaskRunner whose success and failure handlers read this object's
 * activity and shareType.
 */
package com.allavel.user;

import android.app.Activity;

import com.allavel.common.async.TaskRunner;
import com.allavel.user.share.QQWeiboService;

import java.util.Map;

/**
 * Bind flow after authorization. It saves the tokens and starts the bind task, whose handlers
 * report the result.
 */
final class ShareBindCallback implements OAuthResultCallback {
	ShareBindCallback(WeiboWebViewActivity activity, int shareType) {
		this.activity = activity;
		this.shareType = shareType;
	}

	@Override
	public final void onAuthResult(Activity activity, Map<String, Object> info) {
		// A missing entry becomes an empty string rather than null, both for token storage and for
		// the bind task.
		String access_token = "";
		String access_token_secret = "";
		String userId = "";
		String access_expireIn = "";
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
		
		// Type 2 only sets the key and secret on the QQWeiboService singleton; types 1 and 4 save
		// the token through UserService, and other types store nothing but still run the bind.
		if (shareType == 2) {
			QQWeiboService qqweiboservice = (QQWeiboService) QQWeiboService.getInstance();
			qqweiboservice.setCustomKey(access_token);
			qqweiboservice.setCustomSecret(access_token_secret);
		}else if (shareType == 4 || shareType == 1) {
			UserService shareSerivce = UserService.getInstance();
			// When nobody is logged in, the token is saved under the platform userId; otherwise it
			// is saved under the current username.
			if (!UserService.isLoggedIn(activity)) {
				shareSerivce.saveShareToken(shareType, userId, activity, access_token, access_expireIn);
			}else {
				shareSerivce.saveShareToken(shareType, shareSerivce.getUsername(), activity, access_token, access_expireIn);
			}
		}
		
		// The activity parameter, not the field, hosts the runner and is the one the handlers
		// finish; the field supplies bindSyncShare and callbackActivity to the success handler.
		TaskRunner taskrunner = new TaskRunner(activity);
		taskrunner.setTitle("绑定中,请稍等...");
		taskrunner.setTask(new ShareBindTask(this, userId, access_token, access_token_secret, access_expireIn));
		taskrunner.setSuccessCallback(new ShareBindSuccessHandler(this, activity));
		taskrunner.setErrorCallback(new ShareBindFailureHandler(this, activity));
		// ShareBindSuccessHandler syncs the shares and opens the callback activity on success.
		taskrunner.execute();
	}

	final WeiboWebViewActivity activity;
	final int shareType;
}
