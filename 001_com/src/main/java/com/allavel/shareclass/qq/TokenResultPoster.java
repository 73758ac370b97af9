/*
 * Runs on the UI thread after AccessTokenThread's token exchange. When there is both a callback
 * and a token, it builds a share-type-1 map and passes it to the web client's callback; otherwise
 * it opens the main screen.
 */
package com.allavel.shareclass.qq;

import com.allavel.user.UserService;

import java.util.HashMap;

import weibo4j2.WeiboOauth2;
import weibo4j2.http.AccessToken2;

final class TokenResultPoster implements Runnable
{
	private final AccessTokenThread thread;
	private final AccessToken2 accessToken;

	TokenResultPoster(AccessTokenThread thread, AccessToken2 accessToken)
	{
		this.thread = thread;
		this.accessToken = accessToken;
	}

	@Override
	public final void run()
	{
		// A null token and a null callback both fall through to openMainScreen.
		if ((this.thread.webClient.callback != null) && (this.accessToken != null))
		{
			HashMap map = new HashMap();
			map.put("user", this.accessToken.getUser());
			map.put("access_token", this.accessToken.getAccessToken());
			// The user id comes from the static WeiboOauth2.userId field, not from the token.
			map.put("userId", WeiboOauth2.userId);
			map.put("shareType", "1");
			map.put("sina_access_expireIn", this.accessToken.getExpireIn());
			this.thread.webClient.callback.onAuthResult(this.thread.webClient.activity, map);
			return;
		}
		UserService.getInstance().openMainScreen(this.thread.webClient.activity);
	}
}
