/*
 * Stand-in for the QQ Connect (Tencent Open API) SDK's request callback (obfuscated
 * com.tencent.tauth.b.d), a plain sign-in SDK stand-in.
 */
package com.tencent.tauth.b;

public interface d {

	/** The request completed with this result. */
	void a(Object result);

	/** The request failed. */
	void a(int code, String message);
}
