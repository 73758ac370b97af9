/*
 * Shares using credentials typed into the dialog and, if the share succeeds, registers them. When
 * the user is logged in it loads the stored token for the share type, then primes the static
 * client state for type 1 or 4. shareContent runs only when that step produced a non-null value. A
 * non-null result entry is stored as res and starts AutoLoginThread with this task's username and
 * password.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

import test.java.com.renren.api.client.Renren;

import weibo4j2.WeiboOauth2;

final class ShareLoginTask2 extends Task {

	final ShareCredentialDialogListener parent;

	ShareLoginTask2(ShareCredentialDialogListener parent, String username,
			String password) {
		this.parent = parent;
		this.username = username;
		this.password = password;
	}

	final String username;
	final String password;

	@Override
	public int execute(Context context, Map<String, Object> params)
			throws Exception {
		UserService us = UserService.getInstance();

		ShareFactory sf = ShareFactory.getInstance();
		ShareHandler shsvc = ShareFactory.getShareService(this.parent.shareType);
		ShareSinaFactory sina=ShareSinaFactory.getInstance();
		ShareClient shareClient= sina.getShareByType(this.parent.shareType);

		String token = "";
		// A logged-out user keeps token "", which is still non-null, so types 1 and 4 still go on
		// to prepare the client.
		if (UserService.isLoggedIn(parent.activity.activity)) {
			token = UserService.getShareToken(us.getUsername(),
					parent.activity.activity, this.parent.shareType);
		}
		String result = null;
		// only Sina (1) and Renren (4) are prepared here; other types are not shared
		if ((token != null) && (this.parent.shareType==1)) {
			WeiboOauth2.token= token;
			result = shareClient.getToken();
		} else if ((token != null) && (this.parent.shareType==4)) {
			Renren.accessToken = token;
			result = shsvc.buildShareParams(this.username, this.password);
		}

		if (result != null) {
			ShareHandler.token = parent.activity.activity
					.getPackageName();
			Map r = shsvc.shareContent(
					this.username,
					this.password,
					new ShareAuthInfo(us.getExtraInfo(),
							(byte) 0));

			// A missing map or result key resets result to null, so no auto login starts and the
			// handler shows the failure toast.
			if ((r != null)
					&& (r.containsKey("result"))) {
				result = r.get("result")
						.toString();
			} else {
				result = null;
			}

			if (result != null) 
			{
				AutoLoginThread autoLoginThread = new AutoLoginThread(this);
				autoLoginThread.start();
			}
		}

		putResult("res", result);

		return 0;
	}
}
