/*
 * Toggles the screen scale: with isFullScreen set it requests scale 1, otherwise scale 0, and it
 * does nothing when the VideoView01 view cannot be found.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.View;

import com.allavel.AppResources.IdResource;

final class FullScreenToggleListener implements View.OnClickListener {
	final KanbaVideoPlayerActivity activity;

	FullScreenToggleListener(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		VitamioVideoView videoView = (VitamioVideoView) activity
				.findViewById(IdResource.VideoView01);
		if (activity.isFullScreen) {
			if (videoView != null) {
				Log.v(activity.tag, "changing isFullScreen to false");
				activity
						.setScreenScale(1);
			}
		} else {
			if (videoView != null) {
				Log.v(activity.tag, "changing isFullScreen to true");
				activity
						.setScreenScale(0);
			}
		}
	}
}
