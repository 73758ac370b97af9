package com.jalvatia.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key in the event banner's page: goes back within the page's history.
 */
class WebKeyListener implements View.OnKeyListener {
	final EventAdView view;

	WebKeyListener(EventAdView view) {
		this.view = view;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && view.webView != null && view.webView.canGoBack()) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				view.webView.goBack();
			}
			return true;
		}
		return false;
	}
}
