/*
 * Stand-in for the Sina Weibo Android SDK's OAuth2 token (obfuscated com.weibo.sdk.android.a_2,
 * Oauth2AccessToken), a plain sign-in SDK stand-in.
 */
package com.weibo.sdk.android;

public class a_2 {

	private final String token;
	private final long expiresTime;

	/** expiresIn: seconds from now, as text. */
	public a_2(String token, String expiresIn) {
		this.token = token;
		long seconds = 0;
		try {
			seconds = Long.parseLong(expiresIn.trim());
		} catch (Exception e) {
			seconds = 0;
		}
		this.expiresTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
	}

	/** isSessionValid: a token that has not yet expired. */
	public boolean a() {
		return token != null && token.trim().length() > 0 && System.currentTimeMillis() < expiresTime;
	}
}
