/*
 * Click handler that closes the player screen and reports a cancelled result to the activity that
 * started it.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
	final VideoPlayerActivity activity;
	CloseClickListener2(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
