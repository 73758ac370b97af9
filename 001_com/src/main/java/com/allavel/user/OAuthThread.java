/*
 * Thread that trades an authorization code for an AccessToken2 off the UI thread. It then posts
 * TokenResultRunnable to the activity.
 */
package com.allavel.user;

import weibo4j2.WeiboOauth2;
import weibo4j2.http.AccessToken2;

final class OAuthThread extends Thread {
	final AuthWebViewClient client;
	final String code;

	OAuthThread(AuthWebViewClient client, String code) {
		this.client = client;
		this.code = code;
	}

	@SuppressWarnings("unused")
	public final void run() {
		WeiboOauth2 oauth = new WeiboOauth2();
		AccessToken2 token = oauth.getAccessToken(code);
		// The token may be null; TokenResultRunnable checks for that.
		client.activity.runOnUiThread(new TokenResultRunnable(this, token));
	}
}
