/*
 * Turns the ad server's reply text into typed fields. A bare "0" or "-1" is taken as an error
 * code, and anything else is parsed as a JSON object whose keys fill this config, one AdDataItem
 * per ad entry and an optional ActionControl block. Each AdDataItem and the ActionControl keep
 * this config as their owner. Only some of the parsed values have getters.
 */
package com.jalvatia.ad;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad config, parsed from the server's JSON response.
 */
public class AdConfig extends Ad {

	private boolean result;
	private int errorCode;
	private int version;
	private int itemCount;
	private String position;
	private String size;
	private int fullScreen;
	private int bufferFlag;
	private String domain;
	private int otherSdkCount;
	private String sbdConfig;
	private AdDataItem[] dataItems;
	private ActionControl actionControl;
	
	/**
	 * A null or empty reply leaves every field as it was. Each call only overwrites the fields it
	 * reaches, so reusing one instance can keep values from an earlier reply.
	 */
	public void parseResponse(String response) {

		if (!TextUtils.isEmpty(response)) {
			// Example: a reply of "-1" gives result false and errorCode -1 and leaves the other
			// fields untouched.
			if ("0".equals(response) || "-1".equals(response)) {
				result = false;
				errorCode = Integer.parseInt(response);
			} else {
				try {
					JSONObject jsonObject = new JSONObject(response);
					this.result = jsonObject.optBoolean("result", false);
					this.errorCode = jsonObject.optInt("err", -1);
					this.version = jsonObject.optInt("ver", 1);
					this.position = jsonObject.optString("pos","0,0");
					this.size = jsonObject.optString("size","0*0");
					this.fullScreen = jsonObject.optInt("fullscr",0);
					this.bufferFlag = jsonObject.optInt("vbf",0);
					this.domain = jsonObject.optString("domain", "");
					this.otherSdkCount = jsonObject.optInt("other-sdks", 0);
					this.sbdConfig = jsonObject.optString("sbd","");
					this.itemCount = jsonObject.optInt("items",0);
					
					JSONArray dataItemsArray = jsonObject
							.optJSONArray("datas");
					// A missing or empty "datas" array leaves dataItems unchanged, which is null
					// on a fresh instance. If an element is not an object, getJSONObject throws,
					// the remaining slots stay null and "ad-act-ctrl" is not read.
					if (dataItemsArray != null && dataItemsArray.length() > 0) {
						int len = dataItemsArray.length();
						this.dataItems = new AdDataItem[len];
						for (int i = 0; i < len; i++) {
							this.dataItems[i] = new AdDataItem(this,
									dataItemsArray.getJSONObject(i));
						}
					}
					JSONObject actionControlObject = jsonObject
							.optJSONObject("ad-act-ctrl");
					if (actionControlObject != null) {
						actionControl = new ActionControl(this,
								actionControlObject);
					}
				} catch (JSONException e) {
					// On malformed JSON the error is only printed, and fields assigned before the
					// failure keep their new values.
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isResult() {
		return result;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getItemCount() {
		return itemCount;
	}

	public String getSize() {
		return size;
	}

	public String getDomain() {
		return domain;
	}

	public int getOtherSdkCount() {
		return otherSdkCount;
	}

	public AdDataItem[] getDataItems() {
		return dataItems;
	}

	public ActionControl getActionControl() {
		return actionControl;
	}
}
