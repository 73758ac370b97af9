/*
 * Steps playback back one play item and stops at the first; for live content it defers to
 * loadInBackground instead.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.View;

final class PreviousClickListener implements View.OnClickListener {
	PreviousClickListener(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	final KanbaVideoPlayerActivity activity;

	@Override
	public final void onClick(View v) {
		Log.v(activity.tag, "click Previous on position " + activity.savedPosition + "==isLive===="
				+ activity.isLive);

		if (activity.isLive == false) {
			activity.savedPosition--;
			// At position 0 the decrement gives -1, so the index is reset to 0 and the first item
			// replays.
			if (activity.savedPosition >= 0) {
				activity.resetAndPlay(activity.savedPosition);
			} else {
				activity.savedPosition = 0;
				activity.resetAndPlay(0);
			}
		} else {
			// 1 is passed on to loadInBackground for the Previous button.
			activity.loadInBackground(1);

		}

	}
}
