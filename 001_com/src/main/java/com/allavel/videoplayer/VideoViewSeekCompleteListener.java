/*
 * Forwards seek-complete events from the framework player to the video view's client listener with
 * the callback's player argument; the event is dropped when no listener is set.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

final class VideoViewSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

	VideoViewSeekCompleteListener(VideoView videoView) {
      owner = videoView;
	  }

    @Override
    public final void onSeekComplete(MediaPlayer mediaplayer)
    {
        if (owner.seekCompleteListener != null){
        	owner.seekCompleteListener.onSeekComplete(mediaplayer);
        }
    }
    
    final VideoView owner;
}
