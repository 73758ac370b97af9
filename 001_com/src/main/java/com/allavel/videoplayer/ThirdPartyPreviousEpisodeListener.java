/*
 * Click handler that starts the countdown for the URL before currentUrlIndex, so index 2 passes 1
 * and index 0 passes -1.
 */
package com.allavel.videoplayer;

import android.view.View;

final class ThirdPartyPreviousEpisodeListener implements View.OnClickListener {
	final ThirdPartyVideoPlayerActivity activity;
	ThirdPartyPreviousEpisodeListener(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
    	ThirdPartyVideoPlayerActivity.startCountdown(
    			activity, 
    			activity.currentUrlIndex - 1);
	}
}
