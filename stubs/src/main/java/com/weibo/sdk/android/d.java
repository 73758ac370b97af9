/*
 * Stand-in for the Sina Weibo Android SDK's auth listener (obfuscated com.weibo.sdk.android.d,
 * WeiboAuthListener), a plain sign-in SDK stand-in.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface d {

	/** onComplete: access_token, expires_in, uid, userName. */
	void a(Bundle values);

	/** onCancel. */
	void a();

	/** onError. */
	void a(g error);

	/** onWeiboException. */
	void a(h exception);
}
