/*
 * Routes Vitamio info events; when a client info listener is set, it receives every event and the
 * default handling is skipped.
 */
package com.allavel.videoplayer;

import io.vov.vitamio.MediaPlayer;

final class VitamioInfoListener implements MediaPlayer.OnInfoListener {

	VitamioInfoListener(VitamioVideoView vitamioVideoView) {
      owner = vitamioVideoView;
	  }
	
    @Override
    public final boolean onInfo(io.vov.vitamio.MediaPlayer mp, int what, int extra) {
      if (null != owner.onInfoListener) {
    	  owner.onInfoListener.onInfo(mp, what, extra);
      } else if (null != owner.mediaPlayer) {
        if (what == io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_START)
          owner.mediaPlayer.pause();
        else if (what == io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_END)
          owner.mediaPlayer.start();
      }
      // The client listener's return value is discarded; true is returned in every case.
      return true;
    }

	final VitamioVideoView owner;
}
