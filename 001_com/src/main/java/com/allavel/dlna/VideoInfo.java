package com.allavel.dlna;

/**
 * One item of the playlist pushed to a renderer: the name shown to the user, the playable url and
 * the referer of the page it came from (may be null).
 */
public class VideoInfo {

	final String displayName;
	final String url;
	final String referer;

	public VideoInfo(String displayName, String url, String referer) {
		this.displayName = displayName;
		this.url = url;
		this.referer = referer;
	}
}
