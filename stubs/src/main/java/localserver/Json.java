/*
 * Stands in for the app's own server: the JSON text that the local replacement server writes.
 */
package localserver;

import java.util.List;

/** A piece of JSON text; {@link #obj} and {@link #arr} nest pieces as they are. */
public final class Json {
	private final String text;

	private Json(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}

	/** {"k1":v1,"k2":v2,...}: strings are quoted, numbers, booleans and Json pieces kept as they are. */
	public static Json obj(Object... keysAndValues) {
		StringBuilder b = new StringBuilder("{");
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			if (i > 0) b.append(',');
			b.append(quote(keysAndValues[i].toString())).append(':').append(value(keysAndValues[i + 1]));
		}
		return new Json(b.append('}').toString());
	}

	public static Json arr(List<?> items) {
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < items.size(); i++) {
			if (i > 0) b.append(',');
			b.append(value(items.get(i)));
		}
		return new Json(b.append(']').toString());
	}

	private static String value(Object v) {
		if (v == null) return "null";
		if (v instanceof Json || v instanceof Number || v instanceof Boolean) return v.toString();
		return quote(v.toString());
	}

	static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}
}
