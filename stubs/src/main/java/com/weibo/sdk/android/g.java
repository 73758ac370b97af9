/*
 * Stand-in for the Sina Weibo Android SDK's dialog error (obfuscated com.weibo.sdk.android.g,
 * WeiboDialogError), a plain sign-in SDK stand-in.
 */
package com.weibo.sdk.android;

public class g extends Exception {

	public g(String message) {
		super(message);
	}
}
