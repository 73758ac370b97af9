/*
 * After a seek on the hardware player, restarts the handler's message 0, shows the middle loading
 * indicator and schedules the controls to hide.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.AppResources.IdResource;

final class HardSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

	HardSeekCompleteListener(HardVideoPlayerActivity hardVideoPlayerActivity) {
      owner = hardVideoPlayerActivity;
	  }
	
	@Override
	public final void onSeekComplete(MediaPlayer mp) {
		// The hasMessages check keeps a second message 0 from being queued while one is already
		// pending.
		if (!owner.handler.hasMessages(0)) {
			owner.handler.sendEmptyMessage(0);
		}
		LinearLayout loadingMiddle = (LinearLayout)owner.findViewById(IdResource.loading_progress_middle);
		if (loadingMiddle != null) {
			// HardErrorListener hides this same view when an error occurs.
			loadingMiddle.setVisibility(View.VISIBLE);
       	}
		owner.scheduleHide();
	}

	final HardVideoPlayerActivity owner;
}
