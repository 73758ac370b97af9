/*
 * Toggles the soft player between playing and paused, driven by the activity's shouldResume flag,
 * which is flipped after each click. Either way, it then schedules the controller to hide.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.AppResources.DrawableResource;
import com.allavel.AppResources.IdResource;

final class PlayPauseClickListener implements View.OnClickListener {
	PlayPauseClickListener(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	final SoftVideoPlayerActivity activity;

	@Override
	public final void onClick(View v) {
		// False means start: with shouldResume false the video starts, the icon switches and hide
		// message 0 is queued unless one is pending. The flag then becomes true, so the next click
		// pauses.
		if (activity.shouldResume == false) {
			activity.videoView.start();
			activity.playButton
					.setImageResource(DrawableResource.vtmplayer_stop);
			if (!activity.hideHandler
					.hasMessages(0)) {
				activity.hideHandler.sendEmptyMessage(0);

			}
		} else {
			activity.videoView.pause();
			activity.playButton.setImageResource(DrawableResource.vtmplayer_play);
			activity.hideHandler
					.removeMessages(0);
			LinearLayout loadingLayout = (LinearLayout) activity.findViewById(IdResource.loading_progress_middle);
			// The paused overlay reuses the loading layout, showing the pause text with the
			// spinner hidden, and only does so when the view has really stopped playing.
			if(loadingLayout!=null&&!activity.videoView.isPlaying()){
				loadingLayout.setVisibility(android.view.View.VISIBLE);
				TextView infoText = (TextView)activity.findViewById(IdResource.request_resourcename);
				if(infoText!=null){
					infoText.setText("暂停中");
					ProgressBar progress = (ProgressBar)activity.findViewById(IdResource.loading_progress);
					if(progress!=null){
						progress.setVisibility(android.view.View.GONE);
					}
				}
			}
		}
			
		activity.shouldResume = !activity.shouldResume;
		activity.scheduleHideController();
	}
}
