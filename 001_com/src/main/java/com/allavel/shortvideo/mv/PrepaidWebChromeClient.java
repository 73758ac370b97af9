/*
 * WebView chrome callbacks that forward page events to PrepaidActivity's handlers. Reaching 100
 * percent progress sends message 1 to progressHandler. Each received title is sent to titleHandler
 * as message 0, with the title as obj.
 */
package com.allavel.shortvideo.mv;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PrepaidWebChromeClient extends WebChromeClient {

	PrepaidWebChromeClient(final PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Progress below 100 sends nothing, so the progress dialog stays up until the page reports
		// completion.
		if (progress == 100) {
			activity.progressHandler.sendEmptyMessage(1);
		}
		super.onProgressChanged(view, progress);
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleHandler.obtainMessage(0, title).sendToTarget();
		super.onReceivedTitle(view, title);
	}
	
	private PrepaidActivity activity;
}
