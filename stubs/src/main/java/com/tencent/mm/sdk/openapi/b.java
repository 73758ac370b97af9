/*
 * Stand-in for the WeChat SDK's app API (obfuscated com.tencent.mm.sdk.openapi.b, IWXAPI), a plain
 * share SDK stand-in; no WeChat client is called. It reports an installed client whose API level
 * is the one the app asks for, and a sent request succeeds.
 */
package com.tencent.mm.sdk.openapi;

public class b {

	/** The client API level the stand-in reports. */
	static final int SUPPORTED_API = 553779201;

	final String appId;
	private boolean registered;

	b(String appId) {
		this.appId = appId;
	}

	/** registerApp. */
	public boolean a(String appId) {
		registered = appId != null && appId.length() > 0;
		return registered;
	}

	/** isWXAppInstalled. */
	public boolean a() {
		return true;
	}

	/** getWXAppSupportAPI. */
	public int b() {
		return SUPPORTED_API;
	}

	/** sendReq: succeeds for a registered app with a message. */
	public boolean a(c.a_2 request) {
		return registered && request != null && request.b != null;
	}
}
