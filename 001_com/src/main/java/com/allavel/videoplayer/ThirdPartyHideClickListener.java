/*
 * Click handler that restarts the countdown with -1, the same call every gesture on the
 * third-party player makes.
 */
package com.allavel.videoplayer;

import android.view.View;

final class ThirdPartyHideClickListener implements View.OnClickListener {
	final ThirdPartyVideoPlayerActivity activity;
	ThirdPartyHideClickListener(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
    	ThirdPartyVideoPlayerActivity.startCountdown(activity, -1);
	}
}
