/*
 * Trades an authorization code for an AccessToken2 on the calling thread, then posts
 * WeiboUserRunnable to the host activity's UI thread.
 */
package com.allavel.user;

import weibo4j2.WeiboOauth2;
import weibo4j2.http.AccessToken2;

final class WeiboTokenRunnable implements Runnable {
	final String code;
	final OAuthPageClient host;

	WeiboTokenRunnable(OAuthPageClient host, String code) {
		this.host = host;
		this.code = code;
	}

	@SuppressWarnings({ "unused" })
	@Override
	public final void run() {
		WeiboOauth2 oauth = new WeiboOauth2();
		AccessToken2 token = oauth.getAccessToken(code);
		host.activity.runOnUiThread(new WeiboUserRunnable(this, token));
	}
}
