/*
 * Hides the activity's controller popup when Back is pressed while it is showing; returning false
 * still lets the key reach the other handlers.
 */
package com.allavel.videoplayer;

import android.view.KeyEvent;
import android.view.View;

final class ControllerKeyListener implements View.OnKeyListener {

	final HardVideoPlayerActivity activity;
	
	ControllerKeyListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (activity.controllerPopup != null)
				&& activity.controllerPopup.isShowing()) {
			activity.hideController();
		}
		return false;
	}
}
