/*
 * Stand-in for the QQ Connect (Tencent Open API) SDK's open id result (obfuscated
 * com.tencent.tauth.a.a_2), a plain sign-in SDK stand-in.
 */
package com.tencent.tauth.a;

public class a_2 {

	private final String openId;

	public a_2(String openId) {
		this.openId = openId;
	}

	/** The open id. */
	public String a() {
		return openId;
	}
}
