package com.baidu.mobads.remote;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.mobads.remote.util.Logger;

/**
 * The ad page's bridge "MobadsSdk". The page reports its ad events here; they reach the container's
 * listener on the UI thread. A click with a landing page ("curl") opens it, a download link
 * starts a DownloaderTask.
 */
class JsInterface {

	private static final String[] LANDING_EXTRAS = { "curl", "logUrl", "weiboUrl", "mapUrl", "searchUrl", "smsUrl",
			"deferredUrl" };

	final AdContainer container;
	AdView adView;

	JsInterface(AdContainer container) {
		this.container = container;
	}

	void setAdView(AdView adView) {
		this.adView = adView;
	}

	@JavascriptInterface
	public void onAdReady() {
		container.getUiHandler().post(new Runnable() {
			public void run() {
				container.getAdViewListener().onAdReady(adView);
			}
		});
	}

	@JavascriptInterface
	public void onAdShow(final String info) {
		container.getUiHandler().post(new Runnable() {
			public void run() {
				container.getAdViewListener().onAdShow(toJson(info));
			}
		});
	}

	@JavascriptInterface
	public void onAdFailed(final String reason) {
		container.getUiHandler().post(new Runnable() {
			public void run() {
				container.getAdViewListener().onAdFailed(reason);
			}
		});
	}

	@JavascriptInterface
	public void onAdSwitch() {
		container.getUiHandler().post(new Runnable() {
			public void run() {
				container.getAdViewListener().onAdSwitch();
			}
		});
	}

	/**
	 * params: JSON with the landing page "curl" and the toolbar links (logUrl, weiboUrl, mapUrl,
	 * searchUrl, smsUrl), "action_type", "close", "deferredUrl".
	 */
	@JavascriptInterface
	public void onAdClick(final String params) {
		container.getUiHandler().post(new Runnable() {
			public void run() {
				JSONObject json = toJson(params);
				if (json.optString("curl", "").length() > 0) {
					openLandingPage(json);
				}
				container.getAdViewListener().onAdClick(json);
			}
		});
	}

	@JavascriptInterface
	public void download(String url, String name, String spKey) {
		Logger.log("JsInterface.download", url, name);
		container.getUiHandler().post(new RemoteStartTask(this, container.getContext(), url, name, spKey));
	}

	void openLandingPage(JSONObject params) {
		Context context = container.getContext();
		Intent intent = new Intent(context, com.baidu.mobads.AppActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		for (String key : LANDING_EXTRAS) {
			if (params.has(key)) {
				intent.putExtra(key, params.optString(key));
			}
		}
		intent.putExtra("action_type", params.optInt("action_type", 0));
		intent.putExtra("close", params.optBoolean("close", true));
		AppActivity.bannerAV = adView;
		context.startActivity(intent);
	}

	private static JSONObject toJson(String value) {
		try {
			return value == null || value.length() == 0 ? new JSONObject() : new JSONObject(value);
		} catch (JSONException e) {
			Logger.log(e);
			return new JSONObject();
		}
	}
}
