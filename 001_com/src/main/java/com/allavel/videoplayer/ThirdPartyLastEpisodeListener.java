/*
 * Click handler that starts the countdown for the last URL: with 5 URLs it passes index 4, and
 * with none it passes -1.
 */
package com.allavel.videoplayer;

import android.view.View;

final class ThirdPartyLastEpisodeListener implements View.OnClickListener {
	final ThirdPartyVideoPlayerActivity activity;
	ThirdPartyLastEpisodeListener(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
    	ThirdPartyVideoPlayerActivity.startCountdown(
    			activity, 
    			activity.urls.size() - 1);
	}
}
