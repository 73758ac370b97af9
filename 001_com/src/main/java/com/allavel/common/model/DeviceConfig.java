package com.allavel.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of resolving a page URL into playable URLs (FlvUrlFetcher.fetchFlvInfo). The fields keep
 * their older names: friendlyName holds the file type, currentIndex the validity in seconds,
 * timeout the real-file-path flag, port the video type, volume the referer flag, ipAddress the
 * page URL, deviceId the result code, lastSeenTime the resolve time in ms and type the source
 * ("Remote" or "Local"). Several fields have no getter, so they can be set but not read through
 * this class.
 */
public final class DeviceConfig {
	
	private String ipAddress;

	private String friendlyName;
	
	private int port;
	
	private int volume;
	
	private int timeout;
	
	/**
	 * -1 means no item has been selected yet.
	 */
	private int currentIndex = -1;
	
	/**
	 * -1 means the device has not been seen yet.
	 */
	private long lastSeenTime = -1;// 最近一次出现的时间
	
	private String deviceId;
	
	/**
	 * Defaults to "Remote" unless setType is called.
	 */
	private String type = "Remote";
	
	/**
	 * Starts as an empty list, but setUrls can replace it with null.
	 */
	private ArrayList<String> urls = new ArrayList<String>();

	
	/**
	 * @return the friendlyName
	 */
	public final String getFriendlyName() {
		return friendlyName;
	}
	
	public final void setVolume(int volume) {
		this.volume = volume;
	}
	
	public final void setLastSeenTime(long lastSeenTime) {
		this.lastSeenTime = lastSeenTime;
	}

	public final void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public final void setUrls(ArrayList<String> urls) {
		this.urls = urls;
	}

	public final ArrayList<String> getUrls() {
		return urls;
	}

	public final void setPort(int port) {
		this.port = port;
	}

	public final void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	public final int getTimeout() {
		return timeout;
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final int getCurrentIndex() {
		return currentIndex;
	}

	public final void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	public final void setType(String type) {
		this.type = type;
	}

	public final void setFlvUrls(List<String> flvUrls) {
		this.urls = flvUrls == null ? null : new ArrayList<String>(flvUrls);
	}

	public final void setFileType(String fileType) {
		this.friendlyName = fileType;
	}

	public final void setReferer(int referer) {
		this.volume = referer;
	}

	public final void setVideoType(int videoType) {
		this.port = videoType;
	}

	public final void setRealFilePath(int realFilePath) {
		this.timeout = realFilePath;
	}

	public final void setValid(int valid) {
		this.currentIndex = valid;
	}

	public final int getValid() {
		return currentIndex;
	}

	public final void setResultCode(String resultCode) {
		this.deviceId = resultCode;
	}

	public final void setPageUrl(String pageUrl) {
		this.ipAddress = pageUrl;
	}

	public final void setSource(String source) {
		this.type = source;
	}

	public final void setResultTime(long resultTime) {
		this.lastSeenTime = resultTime;
	}
}
