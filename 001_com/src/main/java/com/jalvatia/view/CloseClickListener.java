package com.jalvatia.view;

import android.view.View;

/**
 * Closes the full-screen ad: reports how long it was shown, and preloads the next one in reload
 * mode. Also used for the back key and the page's close link.
 */
class CloseClickListener implements View.OnClickListener {
	final FullScreenAdView view;

	CloseClickListener(FullScreenAdView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int shownSeconds = (int) ((System.currentTimeMillis() - view.showTime) / 1000);
		FullScreenAdView.sendStatRequest(view, shownSeconds);
		view.dismiss();
		if (view.adListener != null) {
			view.adListener.onDismissScreen();
		}
		if (view.reloadMode) {
			FullScreenAdView.reload(view);
		}
	}
}
