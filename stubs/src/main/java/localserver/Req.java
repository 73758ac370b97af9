/*
 * Stands in for the app's own server: one request to the local replacement server and its answer.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The parameters of the query and of a form body (kept URL-encoded, decoded on reading, so a value
 * can be read in UTF-8 or in GBK), the raw body, and the ways to answer.
 */
public final class Req {
	public final HttpExchange exchange;
	public final String host;
	public final String path;
	public final String method;
	private final byte[] body;
	private final List<String[]> pairs = new ArrayList<String[]>();

	Req(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		String h = exchange.getRequestHeaders().getFirst("Host");
		host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
		path = exchange.getRequestURI().getPath();
		method = exchange.getRequestMethod();
		body = exchange.getRequestBody().readAllBytes();
		split(exchange.getRequestURI().getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			split(new String(body, StandardCharsets.ISO_8859_1));
		}
	}

	private void split(String raw) {
		if (raw == null) return;
		for (String part : raw.split("&")) {
			if (part.isEmpty()) continue;
			int eq = part.indexOf('=');
			pairs.add(eq < 0 ? new String[] { part, null } : new String[] { part.substring(0, eq), part.substring(eq + 1) });
		}
	}

	/** The last path segment, e.g. "mvtop.jsp". */
	public String file() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public byte[] body() {
		return body;
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	/** The first value of the parameter, decoded as UTF-8; "" when it has no "=", null when absent. */
	public String param(String name) {
		return param(name, "UTF-8");
	}

	public String param(String name, String charset) {
		List<String> all = params(name, charset);
		return all.isEmpty() ? null : all.get(0);
	}

	public List<String> params(String name) {
		return params(name, "UTF-8");
	}

	public List<String> params(String name, String charset) {
		List<String> values = new ArrayList<String>();
		for (String[] p : pairs) {
			if (decode(p[0], "UTF-8").equals(name)) values.add(p[1] == null ? "" : decode(p[1], charset));
		}
		return values;
	}

	public int intParam(String name, int otherwise) {
		String v = param(name);
		return v == null || v.trim().isEmpty() ? otherwise : Integer.parseInt(v.trim());
	}

	/** The first parameter sent without a name ("...&<value>&..."), decoded as UTF-8. */
	public String bare() {
		for (String[] p : pairs) {
			if (p[1] == null) return decode(p[0], "UTF-8");
		}
		return null;
	}

	public void header(String name, String value) {
		exchange.getResponseHeaders().set(name, value);
	}

	public void send(int status, String contentType, byte[] data) throws IOException {
		header("Content-Type", contentType);
		if (method.equals("HEAD")) {
			header("Content-Length", String.valueOf(data.length));
			exchange.sendResponseHeaders(status, -1);
		} else {
			exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
			exchange.getResponseBody().write(data);
		}
		exchange.close();
	}

	public void text(String text) throws IOException {
		text(text, "UTF-8");
	}

	public void text(String text, String charset) throws IOException {
		send(200, "text/plain; charset=" + charset, text.getBytes(Charset.forName(charset)));
	}

	public void json(Object json) throws IOException {
		send(200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	public void xml(String xml) throws IOException {
		send(200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Answers a "Range: bytes=from-[to]" request for data: 206 with the part, or 416 past the end,
	 * and says true; without such a header it answers nothing and says false. Either way it sends
	 * Accept-Ranges.
	 */
	public boolean sendRange(String type, byte[] data) throws IOException {
		header("Accept-Ranges", "bytes");
		String range = header("Range");
		if (range == null || !range.matches("bytes=\\d+-\\d*")) {
			return false;
		}
		String[] r = range.substring(6).split("-");
		int from = Integer.parseInt(r[0]);
		int to = r.length > 1 ? Math.min(Integer.parseInt(r[1]), data.length - 1) : data.length - 1;
		if (from >= data.length || from > to) {
			header("Content-Range", "bytes */" + data.length);
			send(416, type, new byte[0]);
			return true;
		}
		header("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		byte[] rest = new byte[to - from + 1];
		System.arraycopy(data, from, rest, 0, rest.length);
		send(206, type, rest);
		return true;
	}

	public void html(String html) throws IOException {
		send(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	public void error(int status, String message) throws IOException {
		send(status, "text/plain; charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
	}

	static String decode(String s, String charset) {
		try {
			return URLDecoder.decode(s, charset);
		} catch (IllegalArgumentException | UnsupportedEncodingException e) {
			return s;
		}
	}

	/** A parameter that may be missing, as "". */
	static String value(String s) {
		return s == null ? "" : s;
	}

	/** A number parameter; missing or not a number gives 0. */
	static long number(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** URL-encodes in GBK, as the app's "GBK%" fields are read. */
	static String gbk(String s) {
		try {
			return URLEncoder.encode(s, "GBK");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Escapes text for XML. */
	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
