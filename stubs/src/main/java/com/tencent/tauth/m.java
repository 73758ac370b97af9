/*
 * Stand-in for the QQ Connect (Tencent Open API) SDK's open id request (obfuscated
 * com.tencent.tauth.m), a plain sign-in SDK stand-in; no network. It answers with an open id
 * derived from the access token it is handed.
 */
package com.tencent.tauth;

import com.tencent.tauth.b.d;

public class m {

	/** Asks for the open id of the access token. */
	public static void a(String accessToken, d callback) {
		if (callback == null) {
			return;
		}
		if (accessToken == null || accessToken.trim().length() == 0) {
			callback.a(100016, "access token is missing");
			return;
		}
		String openId = Long.toHexString(accessToken.hashCode() & 0xffffffffL).toUpperCase();
		callback.a(new com.tencent.tauth.a.a_2(openId));
	}
}
