/*
 * Toggles the activity between two screen scales on each click: scale 1 while it is full screen,
 * scale 0 otherwise.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.View;

import com.allavel.AppResources;

final class ScreenSizeClickListener implements View.OnClickListener {

	final HardVideoPlayerActivity activity;
	
	ScreenSizeClickListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View arg0) {
		VideoView videoView = (VideoView) activity
				.findViewById(AppResources.IdResource.VideoView01);

		// If the layout has no VideoView01 view, the click changes nothing in either branch.
		if (activity.isFullScreen) {
			if (videoView != null) {
				Log.v(activity.logTag, "changing isFullScreen to false");
				activity.setScreenScale(1);
			}
		} else {
			if (videoView != null) {
				Log.v(activity.logTag, "changing isFullScreen to true");
				activity.setScreenScale(0);
			}
		}
	}

}
