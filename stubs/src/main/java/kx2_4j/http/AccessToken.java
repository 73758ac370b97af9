/*
 * Stand-in for the Kaixin001 Java SDK's OAuth token (kx2_4j.http.AccessToken), a plain sign-in SDK
 * stand-in: the token, its refresh token and the user it was granted for.
 */
package kx2_4j.http;

import kx2_4j.User;

public class AccessToken {

	private final String token;
	private final String refreshToken;
	private final User user;

	public AccessToken(String token, String refreshToken, User user) {
		this.token = token;
		this.refreshToken = refreshToken;
		this.user = user;
	}

	public String getToken() {
		return token;
	}

	public String getRefresh_Token() {
		return refreshToken;
	}

	public User getUser() {
		return user;
	}
}
