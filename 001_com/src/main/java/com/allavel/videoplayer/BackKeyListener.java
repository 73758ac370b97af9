/*
 * Closes the player's control popup when the back key arrives while it is showing, then always
 * returns false so the key event keeps being handled as usual.
 */
package com.allavel.videoplayer;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	BackKeyListener(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	final KanbaVideoPlayerActivity activity;

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.controllerPopup != null
				&& activity.controllerPopup.isShowing()) {
			activity.hideControls();
		}

		return false;

	}
}
