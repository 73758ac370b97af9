/*
 * Stands in for the app's own server: the Solr query syntax of the local replacement server's
 * select (q and fq).
 */
package localserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Parses the Lucene syntax the app sends: field:value, field:(a b), "a phrase", *:*, prefix*,
 * (clause)^boost, AND, OR, NOT, +required, -prohibited; clauses without an operator are OR-ed, and
 * a term without a field is looked up in every text field. Text fields match a case-insensitive
 * substring, the other fields the whole value.
 */
final class SolrQuery {

	/** The score of a document, 0 when it does not match. */
	interface Node {
		float score(Map<String, Object> doc);
	}

	private final List<String> tokens = new ArrayList<String>();
	private final Set<String> textFields;
	private int pos;

	private SolrQuery(String q, Set<String> textFields) {
		this.textFields = textFields;
		int i = 0;
		while (i < q.length()) {
			char c = q.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if ("():^".indexOf(c) >= 0) {
				tokens.add(String.valueOf(c));
				i++;
			} else if (c == '"') {
				int end = q.indexOf('"', i + 1);
				if (end < 0) end = q.length();
				tokens.add(q.substring(i, end));
				i = end + 1;
			} else {
				int j = i;
				while (j < q.length() && !Character.isWhitespace(q.charAt(j)) && "():^\"".indexOf(q.charAt(j)) < 0) {
					j += q.charAt(j) == '\\' && j + 1 < q.length() ? 2 : 1;
				}
				tokens.add(q.substring(i, j));
				i = j;
			}
		}
	}

	static Node parse(String q, Set<String> textFields) {
		return new SolrQuery(q, textFields).query(null);
	}

	private boolean at(String token) {
		return pos < tokens.size() && tokens.get(pos).equals(token);
	}

	private Node query(String field) {
		final List<Node> nodes = new ArrayList<Node>();
		final List<Character> occurs = new ArrayList<Character>();
		char next = '?';
		while (pos < tokens.size() && !at(")")) {
			String t = tokens.get(pos);
			if (t.equals("AND")) {
				pos++;
				if (!occurs.isEmpty() && occurs.get(occurs.size() - 1) == '?') occurs.set(occurs.size() - 1, '+');
				next = '+';
				continue;
			}
			if (t.equals("OR")) {
				pos++;
				continue;
			}
			if (t.equals("NOT") || t.equals("-") || t.equals("+")) {
				pos++;
				next = t.equals("+") ? '+' : '-';
				continue;
			}
			if (t.length() > 1 && (t.charAt(0) == '+' || t.charAt(0) == '-')) {
				next = t.charAt(0);
				tokens.set(pos, t.substring(1));
			}
			Node n = clause(field);
			if (at("^")) {
				pos++;
				final float boost = Float.parseFloat(pos < tokens.size() ? tokens.get(pos++) : "");
				final Node inner = n;
				n = doc -> inner.score(doc) * boost;
			}
			nodes.add(n);
			occurs.add(next);
			next = '?';
		}
		final boolean required = occurs.contains('+');
		final boolean optional = occurs.contains('?');
		return doc -> {
			float score = 0;
			for (int i = 0; i < nodes.size(); i++) {
				float s = nodes.get(i).score(doc);
				char o = occurs.get(i);
				if (o == '-' && s > 0 || o == '+' && s <= 0) return 0;
				if (o != '-') score += s;
			}
			// with only prohibited clauses everything else matches
			return required || optional ? score : nodes.isEmpty() ? 0 : 1;
		};
	}

	private Node clause(String field) {
		String t = tokens.get(pos++);
		if (t.equals("(")) {
			Node n = query(field);
			if (at(")")) pos++;
			return n;
		}
		if (at(":")) {
			pos++;
			if (at("(")) {
				pos++;
				Node n = query(t);
				if (at(")")) pos++;
				return n;
			}
			return term(t, pos < tokens.size() ? tokens.get(pos++) : "");
		}
		return term(field, t);
	}

	private Node term(final String field, String token) {
		final boolean phrase = token.startsWith("\"");
		final String value = (phrase ? token.substring(1) : token).replaceAll("\\\\(.)", "$1");
		final List<String> fields = field == null ? new ArrayList<String>(textFields) : Collections.singletonList(field);
		return doc -> {
			if ("*".equals(field) && value.equals("*")) return 1;
			for (String f : fields) {
				Object v = doc.get(f);
				if (v != null && matches(f, String.valueOf(v), value, phrase)) return 1;
			}
			return 0;
		};
	}

	private boolean matches(String field, String s, String value, boolean phrase) {
		if (value.equals("*")) return true;
		boolean prefix = !phrase && value.endsWith("*");
		if (prefix) value = value.substring(0, value.length() - 1);
		if (textFields.contains(field)) {
			return s.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
		}
		return prefix ? s.startsWith(value) : s.equals(value);
	}
}
