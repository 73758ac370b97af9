/*
 * Stand-in for com.baidu.mobads.AdViewListener of the Baidu ad SDK (banner and video events).
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {

	void onAdClick(JSONObject info);

	void onAdFailed(String reason);

	void onAdReady(AdView adView);

	void onAdShow(JSONObject info);

	void onAdSwitch();

	void onVideoClickAd();

	void onVideoClickClose();

	void onVideoClickReplay();

	void onVideoError();

	void onVideoFinish();

	void onVideoStart();
}
