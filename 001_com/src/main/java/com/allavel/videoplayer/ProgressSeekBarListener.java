/*
 * Seek bar listener for the soft player. A drag by the user seeks the video to the bar position,
 * in the milliseconds that PreparedListener set as the maximum. Touching the bar removes pending
 * hideHandler message 1, and releasing it reschedules controller auto-hide.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allavel.AppResources;

final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SoftVideoPlayerActivity activity;

	ProgressSeekBarListener(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	public final void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
		// Progress changes not made by the user are ignored, so setting the bar from code never
		// seeks.
		if (paramBoolean) {
			
			// The buffering overlay and its text are only shown for online sources while the video
			// is playing.
			if(activity.online){
				LinearLayout localLinearLayout = (LinearLayout) activity
						.findViewById(AppResources.IdResource.loading_progress_middle);
				if (localLinearLayout != null) {
					if (activity.videoView.isPlaying()) {
						localLinearLayout.setVisibility(View.VISIBLE);
						TextView localTextView = (TextView) activity
								.findViewById(AppResources.IdResource.request_resourcename);
						if (localTextView != null) {
							localTextView.setText("缓冲 ...");
						}
					}
				}
			}
			
			activity.videoView.seekTo(paramInt);
		}
	}

	public final void onStartTrackingTouch(SeekBar paramSeekBar) {
		this.activity.hideHandler.removeMessages(1);
	}

	public final void onStopTrackingTouch(SeekBar paramSeekBar) {
		activity.scheduleHideController();
	}
}
