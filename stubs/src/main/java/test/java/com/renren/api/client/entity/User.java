/*
 * Stand-in for the Renren API Java client's user (test.java.com.renren.api.client.entity.User), a
 * plain sign-in SDK stand-in: a user built from what the token exchange was given.
 */
package test.java.com.renren.api.client.entity;

public class User {

	private final String username;
	private final String sex;
	private final String birthday;

	public User(String username, String sex, String birthday) {
		this.username = username;
		this.sex = sex;
		this.birthday = birthday;
	}

	public String getUsername() {
		return username;
	}

	/** "0" female, "1" male. */
	public String getSex() {
		return sex;
	}

	/** yyyy-MM-dd, or empty when unknown. */
	public String getBirthday() {
		return birthday;
	}
}
