package com.jalvatia.view;

import android.view.View;

/**
 * The close button of the full-screen ad.
 */
class CloseButtonListener implements View.OnClickListener {
	final CustomFullAdView view;

	CloseButtonListener(CustomFullAdView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.dismiss();
		if (view.adListener != null) {
			view.adListener.onDismissScreen();
		}
	}
}
