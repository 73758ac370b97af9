/*
 * Stand-in for the Sina Weibo Java SDK's HTTP response (weibo4j2.http.Response2), a plain share
 * SDK stand-in: the body of an answer.
 */
package weibo4j2.http;

public class Response2 {

	private final String body;

	public Response2(String body) {
		this.body = body;
	}

	public String asString() {
		return body;
	}
}
