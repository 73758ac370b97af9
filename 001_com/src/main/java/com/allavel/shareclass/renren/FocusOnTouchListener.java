/*
 * Gives the WebView focus when it is touched, so fields on the loaded page can take input; it
 * never consumes the event.
 */
package com.allavel.shareclass.renren;

import android.view.MotionEvent;
import android.view.View;

import com.allavel.common.Logger;

final class FocusOnTouchListener implements View.OnTouchListener {
	final RenrenLogin login;

	FocusOnTouchListener(RenrenLogin login) {
		this.login = login;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.verbose(RenrenLogin.TAG, "MotionEvent.ACTION_DOWN");
		// ACTION_DOWN has no break and falls through into this case, so both a press and a release
		// request focus.
		case MotionEvent.ACTION_UP:
			Logger.verbose(RenrenLogin.TAG, "MotionEvent.ACTION_UP");
			if (!view.hasFocus()) {
				Logger.verbose(RenrenLogin.TAG,
						"MotionEvent.ACTION_UP requestFocus()");
				view.requestFocus();
			}
			break;
		}
		return false;
	}
}
