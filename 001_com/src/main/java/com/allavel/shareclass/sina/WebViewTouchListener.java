/*
 * Requests focus for the touched view when it lacks focus, and returns false so the WebView still
 * handles the touch itself.
 */
package com.allavel.shareclass.sina;

import android.view.MotionEvent;
import android.view.View;

import com.allavel.common.Logger;

final class WebViewTouchListener implements View.OnTouchListener {
	final SinaLogin login;

	WebViewTouchListener(
			SinaLogin login
			) {
		this.login = login;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// There is no break after ACTION_DOWN, so a press also runs the ACTION_UP logging and the
		// focus request.
		case MotionEvent.ACTION_DOWN:
			Logger.verbose(SinaLogin.TAG, "MotionEvent.ACTION_DOWN");
		case MotionEvent.ACTION_UP:
			Logger.verbose(SinaLogin.TAG, "MotionEvent.ACTION_UP");
			if (!v.hasFocus()) {
				Logger.verbose(SinaLogin.TAG, "MotionEvent.ACTION_UP requestFocus()");
				v.requestFocus();
			}
			break;
		}

		return false;
	}
}
