/*
 * Finishes setup once the hardware player is prepared. It applies the screen scale and shows the
 * controls if they were visible. It sizes the seek bar to the duration and writes that as
 * hh:mm:ss. It starts playback only when there is no popup.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;
import android.util.Log;

final class HardPreparedListener implements MediaPlayer.OnPreparedListener {

	HardPreparedListener(HardVideoPlayerActivity hardVideoPlayerActivity) {
      owner = hardVideoPlayerActivity;
	  }
	
	@Override
	public final void onPrepared(MediaPlayer mp)
  {
		if (owner.isFullScreen) {
			owner.setScreenScale(0);
		} else {
			owner.setScreenScale(1);
		}
		if (owner.controlsVisible) {
			owner.showController();
		}
		int duration = owner.videoView.getDuration();
		Log.d("onCompletion", duration + "");
		owner.seekBar.setMax(duration);
		// The duration is in milliseconds; for example, 3725000 gives 1 hour, 62 % 60 = 2 minutes
		// and 3725 % 60 = 5 seconds, printed "01:02:05".
		owner.durationText.setText(
				String.format("%02d:%02d:%02d", duration / 1000 / 60 / 60, (duration / 1000 / 60) % 60, (duration / 1000)%60)
			);
		
		// Without the popup, playback starts at once, the play button shows the stop image and
		// handler message 0 is posted. With the popup, only a saved resume clicks the play button.
		if (owner.jcPopup == null) {
			owner.videoView.start();
			owner.playButton.setImageResource(com.allavel.AppResources.DrawableResource.vtmplayer_stop);
	    	owner.scheduleHide();
	    	owner.handler.sendEmptyMessage(0);
		} else if (owner.resumeFromSaved) {
			owner.playButton.performClick();
		}
  }

	final HardVideoPlayerActivity owner;
}
