/*
 * Holds one ad entry from the "datas" array, reading type, body, surl and the "pturl" click-track
 * URL, each defaulting to an empty string; only body has a getter.
 */
package com.jalvatia.ad;

import org.json.JSONObject;

public final class AdDataItem {
	public AdDataItem(AdConfig owner, JSONObject jsonObject) {
		super();
		this.owner=owner;
		type=jsonObject.optString("type", "");
		body= jsonObject.optString("body", "");
		surl=jsonObject.optString("surl", "");
		clickTrackUrl = jsonObject.optString("pturl","");
	}
	final AdConfig owner;
	private String type;
	private String body;
	private String surl;
	private String clickTrackUrl;

	public final String getBody() {
		return body;
	}
}
