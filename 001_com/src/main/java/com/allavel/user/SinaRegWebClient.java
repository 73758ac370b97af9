/*
 * Web view client for the Sina registration page. It intercepts "sms:" links and opens the SMS
 * composer addressed to the number in the link; other URLs load in the web view as usual.
 */
package com.allavel.user;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allavel.common.Logger;

final class SinaRegWebClient extends WebViewClient {

	SinaRegWebClient(SinaRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.verbose(SinaRegActivity.logTag, "url " + url);
		if (url.startsWith("sms:")) {
			String phone = url.replaceAll("sms:", "");

			Intent smsIntent = new Intent("android.intent.action.SENDTO",
					Uri.parse("sms://"));
			smsIntent.putExtra("address", phone);
			activity.startActivity(smsIntent);
			// Returning true stops the web view from loading the link; false lets it load
			// normally.
			return true;
		} else {
			return false;
		}
	}

	final SinaRegActivity activity;
}
