package com.jalvatia.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the full-screen ad closes it.
 */
class AdKeyListener implements View.OnKeyListener {
	final CustomFullAdView view;

	AdKeyListener(CustomFullAdView view) {
		this.view = view;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			view.dismiss();
			if (view.adListener != null) {
				view.adListener.onDismissScreen();
			}
		}
		return true;
	}
}
