/*
 * Forwards Vitamio seek-complete events to the video view's client listener with the callback's
 * player argument; the event is dropped when no listener is set.
 */
package com.allavel.videoplayer;

import io.vov.vitamio.MediaPlayer;

final class VitamioSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener{

	VitamioSeekCompleteListener(VitamioVideoView vitamioVideoView) {
      owner = vitamioVideoView;
	  }
	
    @Override
    public final void onSeekComplete(io.vov.vitamio.MediaPlayer mp) {
      if (null != owner.onSeekCompleteListener)
    	  owner.onSeekCompleteListener.onSeekComplete(mp);
    }

	final VitamioVideoView owner;
}
