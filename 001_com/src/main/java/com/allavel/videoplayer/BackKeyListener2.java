/*
 * Hides the player's controller popup when Back (key code 4) arrives while that popup is showing.
 */
package com.allavel.videoplayer;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener2
	implements android.view.View.OnKeyListener
{

	final SoftVideoPlayerActivity activity;

	BackKeyListener2(SoftVideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent event)
	{
		if (keyCode == 4 && activity.controllerPopup != null && activity.controllerPopup.isShowing())
			activity.hideController();
		// Returning false leaves the event unconsumed, so Back still reaches the activity's normal
		// handling.
		return false;
	}
}
