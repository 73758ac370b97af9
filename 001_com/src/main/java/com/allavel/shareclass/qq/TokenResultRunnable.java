/*
 * Runs on the UI thread after AuthCodeRunnable has read the token values. It gathers the
 * verification value, the service's client object, the token, secret and user id, plus share type
 * "2", into a map. It then passes the map to the web client's callback together with that client's
 * activity, and logs the tokens only as a mask.
 */
package com.allavel.shareclass.qq;

import java.util.HashMap;
import java.util.Map;

import com.allavel.common.Logger;
import com.allavel.user.share.QQWeiboService;

final class TokenResultRunnable implements Runnable {
	final AuthCodeRunnable parent;
	final QQWeiboService oauthClient;
	final String accessToken;
	final String accessTokenSecret;
	final String userId;
	
	TokenResultRunnable(AuthCodeRunnable parent,
			QQWeiboService oauthClient, String accessToken, String accessTokenSecret,
			String userId) {
		this.parent = parent;
		this.oauthClient = oauthClient;
		this.accessToken = accessToken;
    	this.accessTokenSecret = accessTokenSecret;
    	this.userId = userId;
	}

	@Override
	public final void run() {
        Map<String,Object> localMap = new HashMap<String,Object>();
        localMap.put("v", parent.parts[1]);
        localMap.put("user", oauthClient.getClient());
        localMap.put("access_token", this.accessToken);
        localMap.put("access_token_secret", this.accessTokenSecret);
        localMap.put("userId", this.userId);
        localMap.put("shareType","2");
        Logger.verbose(QQLogin.TAG, "@@@@@ access_token " + (this.accessToken != null ? "***" : null));
        Logger.verbose(QQLogin.TAG, "@@@@@ access_token_secret " + (this.accessTokenSecret != null ? "***" : null));
        Logger.verbose(QQLogin.TAG, "@@@@@ userId " + this.userId);
        
		// callback is non-null here because AuthCodeRunnable posts this runnable only after
		// checking it, and the field is final, so it cannot change in between.
		parent.handler.callback.onAuthResult(parent.handler.activity, localMap);
	}
}
