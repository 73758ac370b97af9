/*
 * Exchanges an authorization code for a token map on the calling thread, then posts
 * RenrenLoginRunnable to the host activity's UI thread.
 */
package com.allavel.user;

import java.util.Map;

import com.allavel.common.NumberUtils;

import test.java.com.renren.api.client.Renren;

final class RenrenTokenRunnable implements Runnable {
	final String code;
	final OAuthPageClient host;

	RenrenTokenRunnable(OAuthPageClient host, String code) {
		this.host = host;
		this.code = code;
	}

	@SuppressWarnings({ "unused" })
	@Override
	public final void run() {
		Renren renren = new Renren();
		Map<String, Object> result = renren.getAccessToken(code);
		// A failed exchange gives no map, which RenrenLoginRunnable handles.
		if (result != null) {
			// The map is tagged with share type "4" so the callback can tell which service it came
			// from.
			result.put("shareType", "4");

			// The token is also kept in Renren's static field for later calls.
			Renren.accessToken=NumberUtils.toStringOrDefault(result.get("access_token"), "");
		}
		
		host.activity.runOnUiThread(new RenrenLoginRunnable(this, result));
	}
}
