/*
 * Stand-in for the Sina Weibo Android SDK's single sign-on handler (obfuscated
 * com.weibo.sdk.android.b.a_2, SsoHandler), a plain sign-in SDK stand-in; no Weibo client and no
 * network. Authorizing answers the listener at once, as a granted sign-on: a token, its lifetime,
 * and a user id and name derived from the app key it was given. The activity-result callback
 * passes on a result that carries an access_token.
 */
package com.weibo.sdk.android.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.d;

public class a_2 {

	private final b_2 weibo;
	private d listener;

	public a_2(Activity activity, b_2 weibo) {
		this.weibo = weibo;
	}

	/** authorize(listener). */
	public void a(d listener) {
		this.listener = listener;
		if (listener == null) {
			return;
		}
		String appKey = (weibo != null && weibo.getAppKey() != null) ? weibo.getAppKey() : "";
		String uid = String.valueOf(appKey.hashCode() & 0x7fffffffL);
		Bundle values = new Bundle();
		values.putString("access_token", "sina-sso-" + uid);
		values.putString("expires_in", "86400");
		values.putString("uid", uid);
		values.putString("userName", "weibo_" + uid);
		listener.a(values);
	}

	/** authorizeCallBack(requestCode, resultCode, data). */
	public void a(int requestCode, int resultCode, Intent data) {
		if (listener == null || data == null || data.getExtras() == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data.getStringExtra("access_token") != null) {
			listener.a(data.getExtras());
		}
	}
}
