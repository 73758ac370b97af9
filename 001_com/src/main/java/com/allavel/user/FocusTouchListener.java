/*
 * Touch listener that makes sure a view in the web login has focus on touch, without consuming the
 * event.
 */
package com.allavel.user;

import android.view.MotionEvent;
import android.view.View;

import com.allavel.common.Logger;

final class FocusTouchListener implements View.OnTouchListener {
	
	final WeiboWebLoginHelper dialog;
	
	FocusTouchListener(WeiboWebLoginHelper dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// There is no break here, so a down event runs the up branch as well and requests focus.
		case MotionEvent.ACTION_DOWN:
			Logger.verbose(WeiboWebLoginHelper.tag, "MotionEvent.ACTION_DOWN");
		case MotionEvent.ACTION_UP:
			Logger.verbose(WeiboWebLoginHelper.tag, "MotionEvent.ACTION_UP");
			if (!v.hasFocus()) {
				Logger.verbose(WeiboWebLoginHelper.tag, "MotionEvent.ACTION_UP requestFocus()");
				v.requestFocus();
			}
			break;
		}
		// Returning false lets the view keep its own touch handling.
		return false;
	}
}
