/*
 * Stand-in for the QQ Connect (Tencent Open API) SDK's authorize page (obfuscated
 * com.tencent.tauth.n), a plain sign-in SDK stand-in; no browser and no network. Opening the page
 * answers as a granted authorization: once the caller has returned (and registered its receiver),
 * the "com.tencent.auth.BROWSER" broadcast carries an access token derived from the app id and the
 * scope, and its lifetime. The broadcast is sent to the app's own package.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class n {

	public static final String ACTION_BROWSER = "com.tencent.auth.BROWSER";

	/** Opens the authorize page of appId for the given scope. */
	public static void a(final Activity activity, String hint, String scope, String appId,
			String permissions, String target, String extra1, String extra2) {
		final Intent answer = new Intent(ACTION_BROWSER);
		answer.setPackage(activity.getPackageName());
		answer.putExtra("access_token", "qzone-" + ((String.valueOf(appId) + ":" + scope).hashCode() & 0x7fffffffL));
		answer.putExtra("expires_in", "7776000");
		answer.putExtra("raw", "");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				activity.sendBroadcast(answer);
			}
		});
	}
}
