/*
 * Stand-in for the Tencent (QQ) Weibo Android SDK's OAuth1 client (obfuscated a.a_2), a plain
 * sign-in and share SDK stand-in; no network. The authorize page is under
 * http://open.t.qq.com/cgi-bin/authorize (the address the app's page watchers look for), and the
 * verifier it hands back (v=...) is exchanged for a token, a token secret and a user id derived
 * from it. Follows and posts succeed. c_3 is the code of the last call; 0 is success.
 */
package a;

public class a_2 {

	/** The result code of the last call on any client; 0 is success. */
	public static int c_3;

	static final String AUTHORIZE_URL = "http://open.t.qq.com/cgi-bin/authorize";

	private final String appKey;
	private final String appSecret;
	private String verifier;
	private String tokenKey;
	private String tokenSecret;
	private String userId;

	public a_2(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	/** The signed-in user. */
	public a.c.a_2 a() {
		return new a.c.a_2(userId);
	}

	/** Sets the access token key. */
	public void a(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	/** Sets the access token secret. */
	public void b(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	/** Takes the verifier from the authorize page and exchanges it for the access token. */
	public void c(String verifier) {
		this.verifier = verifier;
		if (verifier == null || verifier.trim().length() == 0) {
			c_3 = -1;
			return;
		}
		String id = String.valueOf(verifier.hashCode() & 0x7fffffffL);
		this.tokenKey = "qqwb-" + verifier;
		this.tokenSecret = "qqwbs-" + id;
		this.userId = "qq_" + id;
		c_3 = 0;
	}

	/** The access token key. */
	public String d() {
		return tokenKey;
	}

	/** The access token secret. */
	public String e() {
		return tokenSecret;
	}

	/** The user id. */
	public String f() {
		return userId;
	}

	/** Asks for a request token; answers with the address of the authorize page. */
	public String g() {
		c_3 = 0;
		return AUTHORIZE_URL + "?oauth_token=rt" + (String.valueOf(appKey).hashCode() & 0x7fffffffL);
	}

	/** Follows the user. */
	public boolean d(String targetUserId) {
		c_3 = 0;
		return true;
	}

	/** Posts the text, with the image at imagePath or none. */
	public boolean a(String text, String imagePath) {
		c_3 = 0;
		return true;
	}
}
