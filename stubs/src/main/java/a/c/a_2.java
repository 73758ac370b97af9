/*
 * Stand-in for the Tencent (QQ) Weibo Android SDK's account object (obfuscated a.c.a_2), a plain
 * sign-in SDK stand-in: the signed-in user, built from the user id it is given.
 */
package a.c;

public class a_2 {

	private final String userId;

	public a_2(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "QQWeiboUser [id=" + userId + "]";
	}
}
