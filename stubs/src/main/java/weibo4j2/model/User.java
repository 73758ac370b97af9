/*
 * Stand-in for the Sina Weibo Java SDK's user (weibo4j2.model.User), a plain sign-in SDK
 * stand-in: a user built from the id it is asked about.
 */
package weibo4j2.model;

public class User {

	private final String id;
	private final String screenName;
	private final String gender;

	public User(String id, String screenName, String gender) {
		this.id = id;
		this.screenName = screenName;
		this.gender = gender;
	}

	public String getId() {
		return id;
	}

	public String getScreenName() {
		return screenName;
	}

	/** "m" or "f". */
	public String getGender() {
		return gender;
	}

	@Override
	public String toString() {
		return "User [id=" + id + ", screenName=" + screenName + ", gender=" + gender + "]";
	}
}
