/*
 * Stand-in for the WeChat SDK's send-message request holder (obfuscated
 * com.tencent.mm.sdk.openapi.c, SendMessageToWX), a plain share SDK stand-in.
 */
package com.tencent.mm.sdk.openapi;

public class c {

	/** The request (SendMessageToWX.Req). */
	public static class a_2 {
		/** The transaction id. */
		public String a;
		/** The message. */
		public WXMediaMessage b;
		/** The scene: 0 chat, 1 moments. */
		public int c;

		public a_2() {
		}
	}
}
