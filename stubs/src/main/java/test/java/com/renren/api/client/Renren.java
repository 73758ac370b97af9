/*
 * Stand-in for the Renren API Java client (test.java.com.renren.api.client.Renren), a plain
 * sign-in and share SDK stand-in; no network. The authorize page address carries the API key the
 * app wrote into ConfigUtil; the token exchange answers with a token, a token secret, a user id and
 * a user derived from the code it is handed; a status post succeeds with "ok". resultCode 0 is
 * success.
 */
package test.java.com.renren.api.client;

import java.util.HashMap;
import java.util.Map;

import main.java.com.renren.api.client.utils.ConfigUtil;

import test.java.com.renren.api.client.entity.User;

public class Renren {

	/** The token of the account in use; set by the app. */
	public static String accessToken;
	public static boolean debug;
	/** The result code of the last call; 0 is success. */
	public static int resultCode;

	static final String AUTHORIZE_URL = "http://graph.renren.example/oauth/authorize";
	static final String DEFAULT_REDIRECT_URI = "http://www.oauth-callback.example";

	public Renren() {
	}

	/** The address of the authorize page; it redirects to redirect_uri with ?code=. */
	public static String getRequestTokenUrl() {
		resultCode = 0;
		return AUTHORIZE_URL + "?client_id=" + ConfigUtil.getValue("renrenApiKey", "")
				+ "&redirect_uri=" + ConfigUtil.getValue("redirect_URI", DEFAULT_REDIRECT_URI)
				+ "&response_type=code&display=touch";
	}

	/** Exchanges the code: access_token, access_token_secret, userId, sina_access_expireIn, user. */
	public Map<String, Object> getAccessToken(String code) {
		if (code == null || code.trim().length() == 0) {
			return null;
		}
		String uid = String.valueOf(code.hashCode() & 0x7fffffffL);
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("access_token", "renren-" + code);
		result.put("access_token_secret", "renrens-" + uid);
		result.put("userId", uid);
		result.put("sina_access_expireIn", "2592000");
		result.put("user", new User("renren_" + uid, "1", ""));
		resultCode = 0;
		return result;
	}

	/** Posts a status for the current access token: "result" ok and "resultCode" 0. */
	public static Map<String, Object> setStatus(String status) {
		Map<String, Object> result = new HashMap<String, Object>();
		resultCode = 0;
		result.put("result", "ok");
		result.put("resultCode", resultCode);
		return result;
	}
}
