/*
 * Exchanges an authorization code for an access token off the UI thread, then posts a
 * TokenResultPoster to the web client's activity. That poster builds the result map on the UI
 * thread and hands it to the web client's callback.
 */
package com.allavel.shareclass.qq;

import weibo4j2.WeiboOauth2;
import weibo4j2.http.AccessToken2;

// 在后台线程中获取 AccessToken，再回到 UI 线程处理结果
final class AccessTokenThread extends Thread
{
	final QQLoginWebClient webClient;
	private final String code;

	AccessTokenThread(QQLoginWebClient webClient, String code)
	{
		this.webClient = webClient;
		this.code = code;
	}

	@Override
	public final void run()
	{
		// This blocking call runs on this thread, so only the handoff below touches the UI thread;
		// a null token is checked by the poster.
		AccessToken2 accessToken = new WeiboOauth2().getAccessToken(this.code);
		this.webClient.activity.runOnUiThread(new TokenResultPoster(this, accessToken));
	}
}
