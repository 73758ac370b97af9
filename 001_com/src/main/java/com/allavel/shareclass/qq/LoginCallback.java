/*
 * Receives the QQ auth result map and copies the token and secret into the QQWeiboService
 * singleton. Depending on QQLogin's isBind flag, it then either binds the account or logs in with
 * the token.
 */
package com.allavel.shareclass.qq;

import android.app.Activity;

import com.allavel.user.OAuthResultCallback;
import com.allavel.user.share.QQWeiboService;

import java.util.Map;

final class LoginCallback
	implements OAuthResultCallback
{
	private final QQLogin login;

	LoginCallback(QQLogin login)
	{
		this.login = login;
	}

	@Override
	public final void onAuthResult(Activity activity, Map<String, Object> map)
	{
		String accessToken;
		// Missing keys become empty strings; for example, a map without "access_token_secret" sets
		// an empty custom secret.
		if (map.get("access_token") == null)
			accessToken = "";
		else
			accessToken = map.get("access_token").toString();
		String accessTokenSecret;
		if (map.get("access_token_secret") == null)
			accessTokenSecret = "";
		else
			accessTokenSecret = map.get("access_token_secret").toString();
		String userId = map.get("userId") == null ? "" : map.get("userId").toString();
		String expireIn = map.get("sina_access_expireIn") == null ? "" : map.get("sina_access_expireIn").toString();
		QQWeiboService weiboService = (QQWeiboService)QQWeiboService.getInstance();
		// The service keys are set before the branch, so both the bind path and the login path see
		// them.
		weiboService.setCustomKey(accessToken);
		weiboService.setCustomSecret(accessTokenSecret);
		if (this.login.isBind)
		{
			// The bind path gets the raw map, and the extracted strings are used only for the
			// login call.
			this.login.bindAccount(map);
			return;
		}
		this.login.loginWithToken(activity, map, accessToken, accessTokenSecret, userId, expireIn);
	}
}
