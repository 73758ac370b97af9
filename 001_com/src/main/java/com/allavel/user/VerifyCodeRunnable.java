/*
 * Background step that takes the verifier from the split URL, stores it on the shared
 * QQWeiboService, and reads back the credentials to report.
 */
package com.allavel.user;

import com.allavel.common.Logger;
import com.allavel.user.share.QQWeiboService;

final class VerifyCodeRunnable implements Runnable {
	final AuthWebViewClient client;
	final String[] parts;

	VerifyCodeRunnable(AuthWebViewClient client, String[] parts) {
		this.client = client;
		this.parts = parts;
	}

	public final void run() {
		QQWeiboService service = (QQWeiboService)QQWeiboService.getInstance();
		Logger.verbose(WeiboWebLoginHelper.tag, "@@@@@ v= " + parts[0]);
		Logger.verbose(WeiboWebLoginHelper.tag, "@@@@@ v= " + parts[1]);
		// The value must be set first, because the reads below use the service's state.
		service.setAccessToken(parts[1]);
		if (client.callback != null) {
			String accessToken = service.getAccessToken();
			String accessTokenSecret = service.refreshAccessTokenSecret();
			// The user id is taken from getAccessTokenSecret, while the secret comes from
			// refreshAccessTokenSecret.
			String userId = service.getAccessTokenSecret(); 
			
			client.activity.runOnUiThread(new SuccessRunnable(this, service, accessToken, 
																	  accessTokenSecret, 
																	  userId));
		} else {
			client.activity.runOnUiThread(new ErrorRunnable(this));
		}
		
	}
}
