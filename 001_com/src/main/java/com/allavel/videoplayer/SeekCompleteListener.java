/*
 * Runs once a seek completes: makes sure hideHandler has message 0 queued, shows the loading
 * overlay if it is in the layout, and reschedules controller auto-hide.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;

import io.vov.vitamio.MediaPlayer;

import com.allavel.AppResources;

final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	final SoftVideoPlayerActivity activity;

	SeekCompleteListener(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	public final void onSeekComplete(io.vov.vitamio.MediaPlayer mediaPlayer) {
		// The hasMessages check stops a second message 0 from being queued.
		if (!activity.hideHandler.hasMessages(0)) {
			this.activity.hideHandler.sendEmptyMessage(0);
		}
		LinearLayout localLinearLayout = (LinearLayout) activity
				.findViewById(AppResources.IdResource.loading_progress_middle);
		if (localLinearLayout != null) {
			localLinearLayout.setVisibility(View.VISIBLE);
		}
		
		activity.scheduleHideController();
	}
}
