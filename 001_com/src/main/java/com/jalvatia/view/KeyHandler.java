package com.jalvatia.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the inner ad closes it.
 */
class KeyHandler implements View.OnKeyListener {
	final InnerAdView view;

	KeyHandler(InnerAdView view) {
		this.view = view;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			view.clearViews();
		}
		return true;
	}
}
