/*
 * Stand-in for the Sina Weibo Android SDK's Weibo entry point (obfuscated
 * com.weibo.sdk.android.b_2), a plain sign-in SDK stand-in: holds the app key and redirect address.
 */
package com.weibo.sdk.android;

public class b_2 {

	final String appKey;
	final String redirectUrl;

	private b_2(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	/** getInstance(appKey, redirectUrl). */
	public static b_2 a(String appKey, String redirectUrl) {
		return new b_2(appKey, redirectUrl);
	}

	/** The app key; read by the SSO stand-in. */
	public String getAppKey() {
		return appKey;
	}
}
