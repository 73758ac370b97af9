/*
 * Stand-in for the Sina Weibo Java SDK's form parameter (weibo4j2.model.PostParameter), a plain
 * share SDK stand-in: one name/value pair of a POST form.
 */
package weibo4j2.model;

public class PostParameter {

	final String name;
	final String value;

	public PostParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
