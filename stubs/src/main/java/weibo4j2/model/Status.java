/*
 * Stand-in for the Sina Weibo Java SDK's status (weibo4j2.model.Status), a plain share SDK
 * stand-in: the status a post returns.
 */
package weibo4j2.model;

public class Status {

	private final String text;
	private final String source;

	public Status(String text, String source) {
		this.text = text;
		this.source = source;
	}

	/** The application the status was posted from. */
	public String getSource() {
		return source;
	}

	@Override
	public String toString() {
		return "Status [text=" + text + ", source=" + source + "]";
	}
}
