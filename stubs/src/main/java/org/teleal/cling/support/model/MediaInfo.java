/*
 * Stand-in for Cling's org.teleal.cling.support.model.MediaInfo (part of the UPnP stack
 * stand-in): the outputs of GetMediaInfo.
 */
package org.teleal.cling.support.model;

import java.util.Map;

public class MediaInfo {
	private final String currentURI;
	private final String mediaDuration;

	public MediaInfo(Map<String, Object> args) {
		currentURI = (String) args.get("CurrentURI");
		mediaDuration = (String) args.get("MediaDuration");
	}

	public String getCurrentURI() {
		return currentURI;
	}

	public String getMediaDuration() {
		return mediaDuration;
	}
}
