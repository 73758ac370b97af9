/*
 * Stand-in for the Sina Weibo Java SDK's OAuth2 token (weibo4j2.http.AccessToken2), a plain
 * sign-in SDK stand-in: the token, its lifetime and the user it was granted for.
 */
package weibo4j2.http;

import weibo4j2.model.User;

public class AccessToken2 {

	private final String accessToken;
	private final String expireIn;
	private final User user;

	public AccessToken2(String accessToken, String expireIn, User user) {
		this.accessToken = accessToken;
		this.expireIn = expireIn;
		this.user = user;
	}

	public User getUser() {
		return user;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** Seconds, as text. */
	public String getExpireIn() {
		return expireIn;
	}
}
