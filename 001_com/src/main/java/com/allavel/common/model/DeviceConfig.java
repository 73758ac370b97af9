package com.allavel.common.model;

import java.util.ArrayList;

/**
 * Describes one discovered playback device. Several fields have no getter, so they can be set but
 * not read through this class.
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
}
