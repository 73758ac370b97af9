/*
 * Logs framework player errors, hides the media controller and offers the error to the client
 * error listener first.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class VideoViewErrorListener implements MediaPlayer.OnErrorListener {

	VideoViewErrorListener(VideoView videoView) {
      owner = videoView;
	  }
    
    @Override
    public final boolean onError(MediaPlayer mp, int framework_err, int impl_err)
    {
    	Logger.debug(owner.logTag, "Error: " + framework_err + "," + impl_err);

    	
		if (owner.mediaController != null) {
			owner.mediaController.hide();
		}

        if ((owner.errorListener == null || !owner.errorListener.onError(owner.mediaPlayer, framework_err, impl_err)) && owner.getWindowToken() != null)
            owner.context.getResources();
        // Returning true in every case tells the framework the error was handled, so it does not
        // go on to call the completion listener.
        return true;
    }

    final VideoView owner;
}
