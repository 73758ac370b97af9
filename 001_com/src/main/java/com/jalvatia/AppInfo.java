package com.jalvatia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings from the ad server (reply of AppInfoRequest, JSON): "status" (0 = ads
 * closed for the app), "newcount" (new apps in the recommendation wall, the button's badge),
 * "scale" (window size of the wall against the screen), "sizeratio" (full-screen ad size against
 * the content area), "defaultscale" (1 = ignore "scale"), "servermode" (1 = the server sets the
 * banner intervals) and "impinterval" (banner request interval in seconds in server mode).
 */
public class AppInfo {

	private int status = 1;
	private int newCount = 0;
	private double scale = 0.9;
	private double sizeRatio = 0.9;
	private boolean defaultScale = true;
	private boolean serverMode = false;
	private int impressInterval = 0;

	/**
	 * @return the parsed info, or null when the reply is not a JSON object
	 */
	static AppInfo parse(String response) {
		if (response == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(response);
			AppInfo info = new AppInfo();
			info.status = json.optInt("status", 1);
			info.newCount = json.optInt("newcount", 0);
			info.scale = json.optDouble("scale", 0.9);
			info.sizeRatio = json.optDouble("sizeratio", 0.9);
			info.defaultScale = json.optInt("defaultscale", 1) != 0;
			info.serverMode = json.optInt("servermode", 0) != 0;
			info.impressInterval = json.optInt("impinterval", 0);
			return info;
		} catch (JSONException e) {
			return null;
		}
	}

	public double getSizeRatio() {
		return sizeRatio;
	}

	public double getScale() {
		return scale;
	}

	public boolean useDefaultScale() {
		return defaultScale;
	}

	public int getStatus() {
		return status;
	}

	public int getNewCount() {
		return newCount;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	boolean isServerMode() {
		return serverMode;
	}

	int getImpressInterval() {
		return impressInterval;
	}
}
