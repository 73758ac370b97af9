/*
 * Stand-in for the Sina Weibo Java SDK's HTTP client (weibo4j2.http.HttpClient2), a plain share
 * SDK stand-in. The app only posts a Qzone share with it (https://graph.qq.com/share/add_share,
 * format=xml); no request is sent: the post succeeds with the plain XML answer of that service,
 * ret 0 and a share id.
 */
package weibo4j2.http;

import weibo4j2.model.PostParameter;

public class HttpClient2 {

	private static int lastShareId = 0;

	public HttpClient2() {
	}

	public Response2 post(String url, PostParameter[] params, boolean withToken) {
		int shareId;
		synchronized (HttpClient2.class) {
			shareId = ++lastShareId;
		}
		// No white space between the elements: the app's parser takes every text run as the value.
		return new Response2("<?xml version=\"1.0\" encoding=\"utf-8\"?><data><ret>0</ret><msg>ok</msg><share_id>"
				+ shareId + "</share_id></data>");
	}
}
