/*
 * Click handler that restarts the countdown aimed at the first URL, index 0.
 */
package com.allavel.videoplayer;

import android.view.View;

final class ThirdPartyFirstEpisodeListener implements View.OnClickListener {
	final ThirdPartyVideoPlayerActivity activity;
	ThirdPartyFirstEpisodeListener(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
    	ThirdPartyVideoPlayerActivity.startCountdown(activity, 0);
	}
}
