/*
 * Exchanges the authorization code for an access token on a background thread, then hands the
 * token, possibly null, to TokenResultRunnable on the UI thread.
 */
package com.allavel.shareclass.sina;

import weibo4j2.WeiboOauth2;
import weibo4j2.http.AccessToken2;

final class TokenFetchThread extends Thread {
	final WeiboWebViewClient client;
	final String code;

	TokenFetchThread(
			WeiboWebViewClient client,
			String code
			) {
		this.client = client;
		this.code = code;
	}

	@Override
	public final void run() {
		WeiboOauth2 weiboOauth = new WeiboOauth2();
		AccessToken2 token2 = weiboOauth.getAccessToken(this.code);
		client.activity.runOnUiThread(new TokenResultRunnable(this, token2));
	}
}
