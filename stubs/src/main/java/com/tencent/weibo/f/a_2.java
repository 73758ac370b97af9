/*
 * Stand-in for the Tencent Weibo SDK v2's OAuth2 result (obfuscated com.tencent.weibo.f.a_2,
 * OAuthV2), a plain sign-in SDK stand-in: passed between activities as the "oauth" extra.
 */
package com.tencent.weibo.f;

import java.io.Serializable;

public class a_2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String openId;
	private final String accessToken;
	private final String expiresIn;
	private final int status;

	/** A granted authorization (status 0). */
	public a_2(String openId, String accessToken, String expiresIn) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
		this.status = 0;
	}

	/** The open id. */
	public String a() {
		return openId;
	}

	/** The status; 0 is success. */
	public int b() {
		return status;
	}

	/** The access token. */
	public String e() {
		return accessToken;
	}

	/** The token lifetime in seconds, as text. */
	public String f() {
		return expiresIn;
	}
}
