/*
 * Once a stream is prepared, reapplies the scale mode, sets the seek bar maximum and the total
 * duration label, and starts playback unless a dialogPopup is showing.
 */
package com.allavel.videoplayer;

import android.util.Log;

import io.vov.vitamio.MediaPlayer;

import com.allavel.AppResources;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
	PreparedListener(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	final SoftVideoPlayerActivity activity;

	public final void onPrepared(io.vov.vitamio.MediaPlayer mediaPlayer) {
		// Mode 0 is used for full screen and mode 1 otherwise, the same mapping the toggle
		// listener uses when it switches.
		if (this.activity.fullScreen) {
			this.activity.setScaleMode(0);
		} else {
			this.activity.setScaleMode(1);
		}
		if (this.activity.controllerShown) {
			this.activity.showController();
		}
		int duration = this.activity.videoView.getDuration();
		Log.d("onCompletion", duration + "");
		this.activity.seekBar.setMax(duration);
		// duration converter
		int s = duration / 1000;
		int minite = s / 60;
		int hour = minite / 60;
		int second = s % 60;
		minite %= 60;
		activity.durationText.setText(String.format("%02d:%02d:%02d", hour,
				minite, second));
		// duration converter end
		if (activity.dialogPopup == null) {
			// On start the play button shows the stop icon, controller auto-hide is scheduled and
			// message 0 goes to hideHandler.
			this.activity.videoView.start();
			activity.playButton
					.setImageResource(AppResources.DrawableResource.vtmplayer_stop);
			this.activity.scheduleHideController();
			this.activity.hideHandler.sendEmptyMessage(0);
		} else {
			// With a dialog showing, playback resumes only when shouldResume is set, by clicking
			// the play button in code.
			if(activity.shouldResume){
				activity.playButton.performClick();
			}
		}
	}
}
