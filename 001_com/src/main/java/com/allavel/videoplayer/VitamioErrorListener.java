/*
 * On a Vitamio player error, sets both the current and the target state to the error value, hides
 * the controller and lets the client error listener see the error first.
 */
package com.allavel.videoplayer;

import io.vov.vitamio.MediaPlayer;

final class VitamioErrorListener implements MediaPlayer.OnErrorListener {

	VitamioErrorListener(VitamioVideoView vitamioVideoView) {
      owner = vitamioVideoView;
	  }
	
    @Override
    public final boolean onError(io.vov.vitamio.MediaPlayer mp, int framework_err, int impl_err) {
      // error state
      owner.currentState = -1;
      owner.targetState = owner.currentState;

      if (null != owner.mediaController)
        owner.mediaController.hide();

      if (null == owner.onErrorListener || !owner.onErrorListener.onError(owner.mediaPlayer, framework_err, impl_err))
    	  owner.getWindowToken();
      // Returning true in every case marks the error as handled for the player.
      return true;
    }

	final VitamioVideoView owner;
}
