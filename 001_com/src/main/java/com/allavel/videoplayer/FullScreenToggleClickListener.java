/*
 * Swaps the video scale mode on click. When fullScreen is set it applies mode 1, otherwise mode 0,
 * the same choice the double-tap gesture makes.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.View;

import com.allavel.AppResources;

final class FullScreenToggleClickListener implements View.OnClickListener {
	FullScreenToggleClickListener(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	final SoftVideoPlayerActivity activity;

	public final void onClick(View paramView) {
		VitamioVideoView paramVideoPlayerView = (VitamioVideoView) activity
				.findViewById(AppResources.IdResource.VideoView01);
		// Nothing happens unless the VideoView01 view exists in the current layout.
		if (this.activity.fullScreen) {
			if (paramVideoPlayerView != null) {
				Log.v(this.activity.logTag, "changing isFullScreen to false");
				this.activity.setScaleMode(1);
			}
		} else if (paramVideoPlayerView != null) {
			Log.v(this.activity.logTag, "changing isFullScreen to true");
			this.activity.setScaleMode(0);
		}
	}
}
