package com.allavel.common.model;

import java.io.Serializable;

/**
 * One playable episode. duration, summary, url and the counters are plain values the caller
 * supplies, with no range checks.
 */
public final class EpisodeInfo implements Serializable {
	
	private String url;
	
	private String title;
	
	private String summary;
	
	private int episodeNumber;
	
	/**
	 * Kept apart from episodeNumber so the display order can differ from the numbering.
	 */
	private int sortOrder;
	
	private int playCount;
	
	private int bitrate;
	
	private long duration;

	/**
	 * @return the summary
	 */
	public final String getSummary() {
		return summary;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final int getSortOrder() {
		return sortOrder;
	}

	public final void setEpisodeNumber(int episodeNumber) {
		this.episodeNumber = episodeNumber;
	}

	/**
	 * @param title the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final int getEpisodeNumber() {
		return episodeNumber;
	}

	public final void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public final int getPlayCount() {
		return playCount;
	}

	public final int getBitrate() {
		return bitrate;
	}

	public final String getUrl() {
		return url;
	}

	// The live-channel JSON is stored through the setters above under other names: width in
	// episodeNumber, height in playCount, playurl in title, referer in summary, videotype in url
	// and isRealfilepath in sortOrder. These getters read them back by their JSON names.

	public final int getWidth() {
		return episodeNumber;
	}

	public final int getHeight() {
		return playCount;
	}

	public final String getPlayUrl() {
		return title;
	}

	public final String getReferer() {
		return summary;
	}

	public final String getVideoType() {
		return url;
	}

	public final int getIsRealFilePath() {
		return sortOrder;
	}

}
