/*
 * Holds the access token, and optionally a secret, that a ShareHandler receives when content is
 * shared. Only the token and secret can be read back.
 */
package com.allavel.user;

import com.allavel.common.AssetItem;

public final class ShareAuthInfo {

	private String accessToken;
	private String secret;
	private AssetItem credentials;

	/**
	 * The byte argument only picks this overload. Its value is not stored, so the secret stays
	 * null.
	 */
	public ShareAuthInfo(String accessToken, byte SyncLogin) {
		this.accessToken = accessToken;
	}

	public ShareAuthInfo(String accessToken, String secret) {
		this.accessToken = accessToken;
		this.secret = secret;
	}

	public ShareAuthInfo(String accessToken) {
		this.accessToken = accessToken;
		this.secret = null;
		this.credentials = null;
	}

	public ShareAuthInfo() {
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final String getSecret() {
		return secret;
	}
}
