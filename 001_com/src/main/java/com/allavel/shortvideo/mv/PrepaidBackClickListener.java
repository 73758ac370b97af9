/*
 * Back button for PrepaidActivity. It steps the WebView back one history entry, then calls
 * updateNavButtons so the buttons match the new history position.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class PrepaidBackClickListener implements View.OnClickListener {

	PrepaidBackClickListener(final PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {			
		activity.webView.goBack();		
		activity.updateNavButtons();
	}

	final PrepaidActivity activity;
}
