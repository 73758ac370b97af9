/*
 * Touch listener that makes sure a view has focus when a finger goes down or lifts, without
 * consuming the touch; it only logs through AuthorizeHelper's tag.
 */
package com.allavel.user;

import android.view.MotionEvent;
import android.view.View;

import com.allavel.common.Logger;

final class ActionTouchListener implements View.OnTouchListener {
	
	final AuthorizeHelper owner;
	
	ActionTouchListener(AuthorizeHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// There is no break here, so a down event falls through into the up branch and also
		// requests focus.
		case MotionEvent.ACTION_DOWN:
			Logger.verbose(AuthorizeHelper.logTag, "MotionEvent.ACTION_DOWN");
		case MotionEvent.ACTION_UP:
			Logger.verbose(AuthorizeHelper.logTag, "MotionEvent.ACTION_UP");
			if (!v.hasFocus()) {
				Logger.verbose(AuthorizeHelper.logTag, "MotionEvent.ACTION_UP requestFocus()");
				v.requestFocus();
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the view still handles its normal touch
		// behaviour.
		return false;
	}
}
