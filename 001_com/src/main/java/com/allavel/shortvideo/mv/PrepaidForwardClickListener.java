/*
 * Forward button for PrepaidActivity. It steps the WebView forward one history entry, then calls
 * updateNavButtons so the buttons match the new position.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class PrepaidForwardClickListener implements View.OnClickListener {

	PrepaidForwardClickListener(final PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.webView.goForward();
		activity.updateNavButtons();
	}

	final PrepaidActivity activity;
}
