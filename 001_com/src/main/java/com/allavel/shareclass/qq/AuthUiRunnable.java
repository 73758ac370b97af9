/*
 * Builds the auth result map on the UI thread from QQzoneLogin's static token and app id, the
 * listener's expiry and a user id read from the auth result. It then passes the map to the
 * callback, using the listener's context as the activity.
 */
package com.allavel.shareclass.qq;

import android.app.Activity;

import com.allavel.user.OAuthResultCallback;

import java.util.HashMap;

final class AuthUiRunnable
	implements Runnable
{
	private final AuthListener listener;
	private final Object authResult;
	private final OAuthResultCallback callback;

	AuthUiRunnable(AuthListener listener, Object authResult, OAuthResultCallback callback)
	{
		this.listener = listener;
		this.authResult = authResult;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		HashMap map = new HashMap();
		map.put("access_token", QQzoneLogin.accessToken);
		// The app id fills the "access_token_secret" slot, and AuthResultCallback reads it back
		// under that key as the token secret.
		map.put("access_token_secret", QQzoneLogin.appId);
		map.put("sina_access_expireIn", this.listener.expireIn);
		// authResult must be an a_2, or this cast throws ClassCastException.
		map.put("userId", ((com.tencent.tauth.a.a_2)this.authResult).a());
		// Share type "5" matches the type number that QzoneBindTask passes to UserService.
		map.put("shareType", "5");
		this.callback.onAuthResult((Activity)this.listener.context, map);
	}
}
