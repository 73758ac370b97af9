/*
 * Stands in for the app's own server: the in-memory tables where the local replacement server keeps
 * what the app writes (plays, and later music forms, likes, favourites, users, messages).
 */
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A table of rows under ids given in order from 1; safe to use from the server's threads. A handler
 * holds its tables as static fields, e.g. {@code static final MemoryStore<Play> PLAYS}, so that a
 * later request reads what an earlier one wrote.
 */
public final class MemoryStore<T> {
	private final Map<Long, T> rows = new LinkedHashMap<Long, T>();
	private long lastId = 0;

	/** Adds the row and returns its new id. */
	public synchronized long add(T row) {
		rows.put(++lastId, row);
		return lastId;
	}

	/** Puts the row under the id, replacing any row there. */
	public synchronized void put(long id, T row) {
		rows.put(id, row);
		lastId = Math.max(lastId, id);
	}

	public synchronized T get(long id) {
		return rows.get(id);
	}

	public synchronized T remove(long id) {
		return rows.remove(id);
	}

	/** The rows that match, in the order they were added. */
	public synchronized List<T> find(Predicate<? super T> match) {
		List<T> found = new ArrayList<T>();
		for (T row : rows.values()) {
			if (match.test(row)) found.add(row);
		}
		return found;
	}

	public synchronized int count(Predicate<? super T> match) {
		return find(match).size();
	}
}
