/*
 * Holds ad action-control settings parsed from a JSON object: only the request interval, read from
 * "req-interval" with a default of 0.
 */
package com.jalvatia.ad;

import org.json.JSONObject;

public final class ActionControl {
	public ActionControl(AdConfig owner, JSONObject jsonObject) {
		super();
		this.owner=owner;
		this.requestInterval = jsonObject.optInt("req-interval", 0);
	}
	final AdConfig owner;
	private int requestInterval;

	public final int getRequestInterval() {
		return requestInterval;
	}

}
