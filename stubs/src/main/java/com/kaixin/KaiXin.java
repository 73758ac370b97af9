/*
 * Stand-in for the Kaixin001 Java SDK client (com.kaixin.KaiXin), a plain sign-in and share SDK
 * stand-in; no network. The password grant answers with a token, a refresh token and a user derived
 * from the login name it is handed; user lookups answer with that user; follows and record posts
 * succeed. resultCode is the code of the last call; 0 is success.
 */
package com.kaixin;

import kx2_4j.User;
import kx2_4j.http.AccessToken;

public class KaiXin {

	/** The result code of the last call; 0 is success. */
	public static int resultCode;

	private String appKey;
	private String appSecret;
	private AccessToken accessToken;

	public KaiXin() {
	}

	public KaiXin(String appKey, String appSecret) {
		init(appKey, appSecret);
	}

	public void init(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	/** Password grant; the client keeps the token for its later calls. */
	public AccessToken requestAccessToken(String login, String password) {
		String name = login == null ? "" : login;
		String uid = String.valueOf(name.hashCode() & 0x7fffffffL);
		accessToken = new AccessToken("kaixin-" + uid, "kaixinr-" + uid, new User(uid, name, 0, ""));
		resultCode = 0;
		return accessToken;
	}

	public User showUser(AccessToken token) {
		resultCode = 0;
		return token == null ? null : token.getUser();
	}

	/** Whether the client holds a token for this login. */
	public boolean isAccessToken(String login, String password) {
		return accessToken != null && accessToken.getUser() != null
				&& accessToken.getUser().getUserName().equals(login == null ? "" : login);
	}

	/** Follows (becomes a fan of) the user. */
	public boolean addFan(String uid) {
		resultCode = 0;
		return true;
	}

	/** Posts a record with the text and the image at imageUrl (or none). */
	public boolean sendRecord(String text, String imageUrl) {
		resultCode = 0;
		return true;
	}
}
