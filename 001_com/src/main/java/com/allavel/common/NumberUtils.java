package com.allavel.common;

/**
 * Null-safe conversions of loosely typed values (JSON fields, preference strings, map entries)
 * with a default for values that are missing or cannot be read.
 */
public final class NumberUtils {

	private NumberUtils() {
	}

	/**
	 * A Number gives its int value; anything else is parsed from its trimmed text. Null or text
	 * that is not an integer gives the default.
	 */
	public static int toInt(Object value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static int parseInt(Object value, int defaultValue) {
		return toInt(value, defaultValue);
	}

	public static int parseIntOrDefault(Object value, int defaultValue) {
		return toInt(value, defaultValue);
	}

	public static int toIntOrDefault(Object value, int defaultValue) {
		return toInt(value, defaultValue);
	}

	public static int intValueOrDefault(Object value, int defaultValue) {
		return toInt(value, defaultValue);
	}

	public static int getInt(Object value, int defaultValue) {
		return toInt(value, defaultValue);
	}

	/** Same rules as toInt, for long values. */
	public static long toLong(Object value, long defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			return Long.parseLong(value.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static long parseLong(Object value, long defaultValue) {
		return toLong(value, defaultValue);
	}

	public static long longOrDefault(Object value, long defaultValue) {
		return toLong(value, defaultValue);
	}

	/** The value's text, or the default when the value is null. */
	public static String toString(Object value, String defaultValue) {
		return value == null ? defaultValue : value.toString();
	}

	public static String toStringOrDefault(Object value, String defaultValue) {
		return toString(value, defaultValue);
	}

	public static String stringOrDefault(Object value, String defaultValue) {
		return toString(value, defaultValue);
	}

	public static String valueOrDefault(Object value, String defaultValue) {
		return toString(value, defaultValue);
	}

	public static String toStringOr(Object value, String defaultValue) {
		return toString(value, defaultValue);
	}

	public static String getString(Object value, String defaultValue) {
		return toString(value, defaultValue);
	}

	public static String normalize(Object value, String defaultValue) {
		return toString(value, defaultValue);
	}

	public static String format(Object value, String defaultValue) {
		return toString(value, defaultValue);
	}

	/** The text, or the default when it is null or blank. */
	public static String orDefault(String value, String defaultValue) {
		return (value == null || value.trim().length() == 0) ? defaultValue : value;
	}

	/** The trimmed text when it is a whole number, otherwise the default. */
	public static String toNumericString(String value, String defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			Long.parseLong(value.trim());
			return value.trim();
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** Rounds half up to one decimal place, e.g. 1.46 to 1.5; null stays null. */
	public static Double round(Double value) {
		if (value == null) {
			return null;
		}
		return Double.valueOf(Math.round(value.doubleValue() * 10) / 10.0);
	}
}
