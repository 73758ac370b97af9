/*
 * Stand-in for the Baidu ad SDK's banner view as the remotely loaded part (002_remote) sees it: the
 * host that creates the remote AdContainer and hands the container's listener actions
 * (Message data "method", "info", "reason") on to the app's com.baidu.mobads.AdViewListener.
 */
package com.baidu.mobads.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends com.baidu.mobads.AdView {

	public boolean isPreLoad;
	private final AdContainer adContainer;

	public AdView(Context context, boolean isPreLoad, final com.baidu.mobads.AdViewListener listener) {
		super(context);
		this.isPreLoad = isPreLoad;
		this.adContainer = new AdContainer(context, true, null, this);
		this.adContainer.setCallback(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				Bundle data = msg.getData();
				String method = data.getString("method");
				if ("onAdReady".equals(method)) {
					listener.onAdReady(AdView.this);
				} else if ("onAdShow".equals(method)) {
					listener.onAdShow(toJson(data.getString("info")));
				} else if ("onAdClick".equals(method)) {
					listener.onAdClick(toJson(data.getString("info")));
				} else if ("onAdFailed".equals(method)) {
					listener.onAdFailed(data.getString("reason"));
				} else if ("onAdSwitch".equals(method)) {
					listener.onAdSwitch();
				} else {
					return false;
				}
				return true;
			}
		});
		addView(this.adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private static JSONObject toJson(String info) {
		try {
			return info == null ? new JSONObject() : new JSONObject(info);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public AdContainer getAdContainer() {
		return this.adContainer;
	}
}
