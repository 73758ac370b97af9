/*
 * A close click sets result code 0 (RESULT_CANCELED) with no data and finishes the player
 * activity.
 */
package com.allavel.videoplayer;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
	CloseClickListener(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	final SoftVideoPlayerActivity activity;

	public final void onClick(View paramView) {
		this.activity.setResult(0);
		this.activity.finish();
	}
}
