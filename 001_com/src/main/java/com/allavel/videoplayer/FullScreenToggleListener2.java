/*
 * Click handler that switches the player between its two scales: it calls applyScale(1) when
 * fullScreen is set and applyScale(0) otherwise.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.AppResources;
import com.allavel.common.Logger;

final class FullScreenToggleListener2 implements View.OnClickListener {
	final VideoPlayerActivity activity;
	FullScreenToggleListener2(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// If the layout has no view with this id, the click does nothing and the scale stays as it
		// is.
		VideoView videoView = (VideoView)activity.findViewById(AppResources.IdResource.VideoView01);

		if (activity.fullScreen) {
			if (videoView!=null) {
				Logger.verbose(activity.logTag, 
						"changing isFullScreen to false");
	    		activity.applyScale(1);
    		}
		}
		else {
			if (videoView!=null) {
				Logger.verbose(activity.logTag, 
						"changing isFullScreen to true");
	    		activity.applyScale(0);
    		}
		}
	}
}
