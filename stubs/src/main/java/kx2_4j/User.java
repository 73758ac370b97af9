/*
 * Stand-in for the Kaixin001 Java SDK's user (kx2_4j.User), a plain sign-in SDK stand-in: a user
 * built from the login name it was signed in with.
 */
package kx2_4j;

public class User {

	private final String uid;
	private final String userName;
	private final int sex;
	private final String birthday;

	public User(String uid, String userName, int sex, String birthday) {
		this.uid = uid;
		this.userName = userName;
		this.sex = sex;
		this.birthday = birthday;
	}

	public String getUserName() {
		return userName;
	}

	/** 0 male, 1 female. */
	public int getSex() {
		return sex;
	}

	/** yyyy-MM-dd, or empty when unknown. */
	public String getBirthday() {
		return birthday;
	}

	@Override
	public String toString() {
		return "User [uid=" + uid + ", name=" + userName + ", gender=" + sex + "]";
	}
}
