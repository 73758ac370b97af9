package com.jalvatia.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the full-screen ad closes it like the close button.
 */
class FullScreenKeyListener implements View.OnKeyListener {
	final FullScreenAdView view;

	FullScreenKeyListener(FullScreenAdView view) {
		this.view = view;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			new CloseClickListener(view).onClick(v);
		}
		return true;
	}
}
