/*
 * Stand-in for Cling's org.teleal.cling.support.model.PositionInfo (part of the UPnP stack
 * stand-in): the outputs of GetPositionInfo. Times are "H+:MM:SS"; one that does not parse counts
 * as 0 seconds.
 */
package org.teleal.cling.support.model;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PositionInfo {
	private static final Pattern TIME = Pattern.compile("(\\d+):(\\d{2}):(\\d{2})(\\.\\d+)?");

	private final String trackDuration;
	private final String relTime;
	private final String absTime;
	private final int relCount;
	private final int absCount;

	public PositionInfo(Map<String, Object> args) {
		trackDuration = (String) args.get("TrackDuration");
		relTime = (String) args.get("RelTime");
		absTime = (String) args.get("AbsTime");
		relCount = ((Number) args.get("RelCount")).intValue();
		absCount = ((Number) args.get("AbsCount")).intValue();
	}

	static long toSeconds(String time) {
		Matcher m = time == null ? null : TIME.matcher(time);
		if (m == null || !m.matches()) {
			return 0;
		}
		return Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3));
	}

	public String getTrackDuration() {
		return trackDuration;
	}

	public long getTrackDurationSeconds() {
		return toSeconds(trackDuration);
	}

	public long getTrackElapsedSeconds() {
		return toSeconds(relTime);
	}

	/**
	 * Elapsed time as a whole percentage of the track duration; 0 when the duration is unknown.
	 */
	public int getElapsedPercent() {
		long duration = getTrackDurationSeconds();
		return duration <= 0 ? 0 : (int) (getTrackElapsedSeconds() * 100 / duration);
	}

	public String getRelTime() {
		return relTime;
	}

	public String getAbsTime() {
		return absTime;
	}

	public int getRelCount() {
		return relCount;
	}

	public int getAbsCount() {
		return absCount;
	}
}
