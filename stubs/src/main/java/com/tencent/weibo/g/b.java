/*
 * Stand-in for the Tencent Weibo SDK v2's HTTP client (obfuscated com.tencent.weibo.g.b,
 * QHttpClient), a plain share SDK stand-in: the app only creates one.
 */
package com.tencent.weibo.g;

public class b {

	public b() {
	}
}
