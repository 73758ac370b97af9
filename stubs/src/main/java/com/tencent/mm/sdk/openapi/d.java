/*
 * Stand-in for the WeChat SDK's API factory (obfuscated com.tencent.mm.sdk.openapi.d,
 * WXAPIFactory), a plain share SDK stand-in.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class d {

	/** createWXAPI(context, appId). */
	public static b a(Context context, String appId) {
		return new b(appId);
	}
}
