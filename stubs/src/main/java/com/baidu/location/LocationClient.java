/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK. Plain stand-in: it
 * locates nothing.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

	public LocationClient(Context context) {
	}

	public void start() {
	}

	public void stop() {
	}

	public void setServiceMode(LocServiceMode mode) {
	}

	public void openGPS() {
	}

	public void closeGPS() {
	}

	public void setProdName(String prodName) {
	}

	public void setCoorType(String coorType) {
	}

	public void setTimeSpan(int timeSpan) {
	}
}
