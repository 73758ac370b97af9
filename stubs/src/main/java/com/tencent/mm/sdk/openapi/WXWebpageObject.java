/*
 * Stand-in for the WeChat SDK's web page object (com.tencent.mm.sdk.openapi.WXWebpageObject), a
 * plain share SDK stand-in.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

	public String webpageUrl;

	public WXWebpageObject() {
	}
}
