/*
 * Stores each buffering percentage from the Vitamio player on the video view, then forwards it
 * with the same player to the client buffering listener when one is set.
 */
package com.allavel.videoplayer;

import io.vov.vitamio.MediaPlayer;

final class VitamioBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	VitamioBufferingListener(VitamioVideoView vitamioVideoView) {
      owner = vitamioVideoView;
	  }
	
    @Override
    public final void onBufferingUpdate(io.vov.vitamio.MediaPlayer mp, int percent) {
    	owner.bufferPercentage = percent;
      if (null != owner.onBufferingUpdateListener)
        owner.onBufferingUpdateListener.onBufferingUpdate(mp, percent);
    }
    
    
	final VitamioVideoView owner;
}
