/*
 * Stand-in for the Sina Weibo Android SDK's exception (obfuscated com.weibo.sdk.android.h,
 * WeiboException), a plain sign-in SDK stand-in.
 */
package com.weibo.sdk.android;

public class h extends Exception {

	public h(String message) {
		super(message);
	}
}
