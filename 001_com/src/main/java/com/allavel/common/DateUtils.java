package com.allavel.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting helpers.
 */
public final class DateUtils {

	private DateUtils() {
	}

	/** Formats the date with a SimpleDateFormat pattern, e.g. "HH:mm" or "yyyy-MM-dd". */
	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/** The current local time as "yyyyMMddHHmmss". */
	public static String currentTimeString() {
		return formatDate(new Date(), "yyyyMMddHHmmss");
	}
}
