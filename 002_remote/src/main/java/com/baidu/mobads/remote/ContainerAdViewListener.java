package com.baidu.mobads.remote;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * The container's own listener: each event becomes a listener action of the container, which the
 * host receives through its callback (Message data "method", plus "info" or "reason").
 */
class ContainerAdViewListener implements AdViewListener {

	final AdContainer container;

	ContainerAdViewListener(AdContainer container) {
		this.container = container;
	}

	public void onAdClick(JSONObject info) {
		container.dispatchListenerAction("onAdClick", withString("info", info));
	}

	public void onAdFailed(String reason) {
		Bundle params = new Bundle();
		params.putString("reason", reason);
		container.dispatchListenerAction("onAdFailed", params);
	}

	public void onAdReady(com.baidu.mobads.AdView adView) {
		container.dispatchAction("onAdReady");
	}

	public void onAdShow(JSONObject info) {
		container.dispatchListenerAction("onAdShow", withString("info", info));
	}

	public void onAdSwitch() {
		container.dispatchAction("onAdSwitch");
	}

	public void onVideoClickAd() {
		container.dispatchAction("onVideoClickAd");
	}

	public void onVideoClickClose() {
		container.dispatchAction("onVideoClickClose");
	}

	public void onVideoClickReplay() {
		container.dispatchAction("onVideoClickReplay");
	}

	public void onVideoError() {
		container.dispatchAction("onVideoError");
	}

	public void onVideoFinish() {
		container.dispatchAction("onVideoFinish");
	}

	public void onVideoStart() {
		container.dispatchAction("onVideoStart");
	}

	private static Bundle withString(String key, JSONObject value) {
		Bundle params = new Bundle();
		params.putString(key, value == null ? null : value.toString());
		return params;
	}
}
