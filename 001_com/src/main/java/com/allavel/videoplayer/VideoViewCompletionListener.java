/*
 * When playback finishes, hides the video view's media controller if there is one and passes the
 * event on to the client completion listener. The client gets the view's own player rather than
 * the callback argument.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class VideoViewCompletionListener implements MediaPlayer.OnCompletionListener {

	VideoViewCompletionListener(VideoView videoView) {
      owner = videoView;
	  }

    @Override
    public final void onCompletion(MediaPlayer mp)
    {
    	Logger.debug(owner.logTag, "OnCompletion ");
    	if (owner.mediaController != null) {
    		owner.mediaController.hide();
    	}
        if (owner.completionListener != null) {
        	owner.completionListener.onCompletion(owner.mediaPlayer);
        }
    }

    final VideoView owner;
}
