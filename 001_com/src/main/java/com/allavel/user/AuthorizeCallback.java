/*
 * Turns an OAuth result map into a background verification step. It reads the share type, tokens,
 * user id and expiry from the map, then hands them to a TaskRunner whose success and error
 * callbacks are built around this same instance.
 */
package com.allavel.user;

import android.app.Activity;

import com.allavel.common.async.TaskRunner;

import java.util.Map;

final class AuthorizeCallback implements OAuthResultCallback {

	final AuthorizeWebViewActivity activity;

	AuthorizeCallback(AuthorizeWebViewActivity that) {
		this.activity = that;
	}

	public final void onAuthResult(Activity activity,
			Map<String, Object> authResult) {
		String _shareType;
		int shareType;
		// A missing shareType falls back to 1. A present value must parse as an integer, or
		// Integer.valueOf throws NumberFormatException out of onAuthResult.
		if (authResult.get("shareType") != null) {
			_shareType = authResult.get("shareType").toString();
			shareType = Integer.valueOf(_shareType).intValue();
		} else {
			shareType = 1;
		}
		
		// Each absent key becomes an empty string, so VerifyCodeTask gets "" rather than null for
		// the token, secret, user id and expiry.
		String token = authResult.get("access_token") == null ? ""
				: authResult.get("access_token").toString();
		String secret = authResult.get("access_token_secret") == null ? ""
				: authResult.get("access_token_secret").toString();
		String remoteID = authResult.get("userId") == null ? "" : authResult
				.get("userId").toString();
		String sina_access_expireIn = authResult.get("sina_access_expireIn") == null ? "" : authResult
				.get("sina_access_expireIn").toString();
		TaskRunner runner = new TaskRunner(activity);
		runner.setTitle("授权中,请稍等...");
		runner.setTask(new VerifyCodeTask(this, activity, token, remoteID, shareType, secret,sina_access_expireIn));

		runner.setSuccessCallback(new AuthorizeCallback2(this,
				activity));
		runner.setErrorCallback(new AuthorizeErrorHandler(this,
				activity));
		runner.execute();
	}
}
