/*
 * Advances playback to the next play item and stops at the last one; for live content it defers to
 * loadInBackground instead.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.View;

final class NextClickListener implements View.OnClickListener {
	NextClickListener(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	final KanbaVideoPlayerActivity activity;

	@Override
	public final void onClick(View v) {

		Log.v(activity.tag, "click Previous on position " + activity.savedPosition + "==isLive===="
				+ activity.isLive);
		if (activity.isLive == false) {
			activity.savedPosition++;

			// Past the end the index is clamped: with 5 items at position 4, the increment gives
			// 5, so it is reset to 4 and that item replays.
			if (activity.savedPosition < activity.playItems.size()) {
				activity.resetAndPlay(activity.savedPosition);
			} else {
				activity.savedPosition = activity.playItems.size() - 1;
				activity.resetAndPlay(activity.savedPosition);
			}
		} else {
			// 2 is passed on to loadInBackground for the Next button.
			activity.loadInBackground(2);
		}
	}

}
