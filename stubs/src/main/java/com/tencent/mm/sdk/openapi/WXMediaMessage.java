/*
 * Stand-in for the WeChat SDK's media message (com.tencent.mm.sdk.openapi.WXMediaMessage), a plain
 * share SDK stand-in.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public WXWebpageObject mediaObject;
	public String title;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
