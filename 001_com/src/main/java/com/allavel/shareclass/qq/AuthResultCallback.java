/*
 * Turns a Qzone auth map into plain strings and starts a TaskRunner. QzoneBindTask binds or logs
 * in with them, and then QzoneLoginSuccessHandler or QzoneLoginErrorHandler reacts. The map
 * arrives from AuthUiRunnable.
 */
package com.allavel.shareclass.qq;

import android.app.Activity;

import com.allavel.common.async.TaskRunner;
import com.allavel.user.OAuthResultCallback;
import com.allavel.user.UserService;

import java.util.Map;

final class AuthResultCallback
	implements OAuthResultCallback
{
	final AuthListener listener;

	AuthResultCallback(AuthListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onAuthResult(Activity activity, Map<String, Object> map)
	{
		String accessToken;
		// Each missing key becomes an empty string rather than null, so the task and handlers
		// always get non-null strings; for example, a map without "userId" yields userId "".
		if (map.get("access_token") == null)
			accessToken = "";
		else
			accessToken = map.get("access_token").toString();
		String accessTokenSecret = map.get("access_token_secret") == null ? "" : map.get("access_token_secret").toString();
		String userId;
		if (map.get("userId") == null)
			userId = "";
		else
			userId = map.get("userId").toString();
		String expireIn;
		if (map.get("sina_access_expireIn") == null)
			expireIn = "";
		else
			expireIn = map.get("sina_access_expireIn").toString();
		final UserService userService = UserService.getInstance();
		final TaskRunner runner = new TaskRunner(activity);
		// The progress title is qzoneLogin's authAction text followed by a "please wait" suffix.
		runner.setTitle(this.listener.receiver.qzoneLogin.authAction + "中,请稍等...");
		// The whole auth map also goes to the task as the share map for loginByShareMap on the
		// login path.
		runner.setTask(new QzoneBindTask(this, userId, accessToken, accessTokenSecret, expireIn, map, activity, userService));
		runner.setSuccessCallback(new QzoneLoginSuccessHandler(this, userService, userId, activity, accessToken, expireIn));
		runner.setErrorCallback(new QzoneLoginErrorHandler(this));
		// The task and both callbacks are set before execute is called.
		runner.execute();
	}
}
