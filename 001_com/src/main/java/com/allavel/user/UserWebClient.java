/*
 * Web view client for the user page. It turns "sms:" links into an SMS composer intent with the
 * number in the URI and an empty body.
 */
package com.allavel.user;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allavel.common.Logger;

final class UserWebClient extends WebViewClient
{
  UserWebClient(UserActivity paramUserActivity)
  {
    this.activity = paramUserActivity;
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.verbose(UserActivity.logTag, "url " + url);
		if (url.startsWith("sms:")) {
			String phone = url.replaceAll("sms:", "");
			Intent smsIntent = new Intent("android.intent.action.SENDTO",
					Uri.parse("sms://" + phone));
			smsIntent.putExtra("sms_body", "");
			activity.startActivity(smsIntent);
		}
		// Returns true for every URL, so the web view loads no link itself, sms or otherwise.
		return true;
	}

  final UserActivity activity;
}
