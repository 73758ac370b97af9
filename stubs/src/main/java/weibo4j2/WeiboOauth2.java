/*
 * Stand-in for the Sina Weibo Java SDK's OAuth2 client with the app's static fields
 * (weibo4j2.WeiboOauth2), a plain sign-in and share SDK stand-in; no network. The authorize page
 * address carries the client id the app wrote into ConfigUtil; the token exchange answers with a
 * token and a user id derived from the code it is handed; user lookups and follows answer with a
 * user built from the id they are given; a post succeeds with a status. resultCode 0 is success.
 */
package weibo4j2;

import main.java.com.renren.api.client.utils.ConfigUtil;

import weibo4j2.http.AccessToken2;
import weibo4j2.model.Status;
import weibo4j2.model.User;

public class WeiboOauth2 {

	/** The token of the account in use; set by the app. */
	public static String token;
	/** The user id of the last token exchange. */
	public static String userId;
	/** The result code of the last call; 0 is success. */
	public static long resultCode;

	static final String AUTHORIZE_URL = "http://api.weibo.example/oauth2/authorize";
	static final String DEFAULT_REDIRECT_URI = "http://www.oauth-callback.example";
	static final String EXPIRE_IN = "86400";

	private String accessToken;

	public WeiboOauth2() {
	}

	public void setToken(String token) {
		this.accessToken = token;
	}

	/** The address of the authorize page; it redirects to redirect_uri with ?code=. */
	public String getRequestToken() {
		resultCode = 0;
		return AUTHORIZE_URL + "?client_id=" + ConfigUtil.getValue("client_ID", "")
				+ "&redirect_uri=" + ConfigUtil.getValue("redirect_URI", DEFAULT_REDIRECT_URI)
				+ "&response_type=code";
	}

	public AccessToken2 getAccessToken(String code) {
		if (code == null || code.trim().length() == 0) {
			return null;
		}
		String uid = idFor(code);
		userId = uid;
		resultCode = 0;
		return new AccessToken2("sina-" + code, EXPIRE_IN, userFor(uid));
	}

	public User showUser(String uid) {
		resultCode = 0;
		return userFor(uid);
	}

	/** Follows the user; answers with that user. */
	public User createfriends(String uid) {
		resultCode = 0;
		return userFor(uid);
	}

	public Status publishMsg(String text, String imagePath) {
		resultCode = 0;
		return new Status(text, "weibo4j2");
	}

	static String idFor(String code) {
		return String.valueOf(code.hashCode() & 0x7fffffffL);
	}

	static User userFor(String uid) {
		return new User(uid, "weibo_" + uid, "m");
	}
}
