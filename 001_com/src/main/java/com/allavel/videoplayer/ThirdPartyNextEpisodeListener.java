/*
 * Click handler that starts the countdown for the URL after currentUrlIndex, so from index 2 it
 * passes 3.
 */
package com.allavel.videoplayer;

import android.view.View;

final class ThirdPartyNextEpisodeListener implements View.OnClickListener {
	final ThirdPartyVideoPlayerActivity activity;
	ThirdPartyNextEpisodeListener(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
    	ThirdPartyVideoPlayerActivity.startCountdown(
    			activity, 
    			activity.currentUrlIndex + 1);
	}
}
