/*
 * Runs on a background thread once the web page hands back a verification value. It stores
 * parts[1] as the token on the shared QQWeiboService instance. If the web client has a callback,
 * it reads the token values back and posts a TokenResultRunnable to the activity's UI thread;
 * otherwise it posts a LoginFailRunnable.
 */
package com.allavel.shareclass.qq;

import com.allavel.common.Logger;
import com.allavel.user.share.QQWeiboService;

final class AuthCodeRunnable implements Runnable {
	final QQLoginWebClient handler;
	final String[] parts;
	
	AuthCodeRunnable(QQLoginWebClient qqLoginWebClient,
			String[] parts) {
		handler = qqLoginWebClient;
		this.parts = parts;
	}

	@Override
	public final void run() {
		QQWeiboService weiboClient = (QQWeiboService)QQWeiboService.getInstance();
		Logger.verbose(QQLogin.TAG,
				"@@@@@ v= " + parts[0]);
		Logger.verbose(QQLogin.TAG,
				"@@@@@ v= " + (parts[1] != null ? "***" : null));
		weiboClient.setAccessToken(parts[1]);
		// The token values are read back only on this branch, because only TokenResultRunnable
		// uses them.
		if (handler.callback != null) {
			String accessToken = weiboClient.getAccessToken();
			String accessTokenSecret = weiboClient.refreshAccessTokenSecret();
			String uid = weiboClient.getAccessTokenSecret();
			handler.activity.runOnUiThread(new TokenResultRunnable(this,weiboClient, accessToken, accessTokenSecret, uid));
		} else {
			handler.activity.runOnUiThread(new LoginFailRunnable(this));
		}
	}
}
