/*
 * On Vitamio playback completion, sets both the current and the target state to finished, hides
 * the controller and notifies the client completion listener with the view's own player.
 */
package com.allavel.videoplayer;

import io.vov.vitamio.MediaPlayer;

final class VitamioCompletionListener implements MediaPlayer.OnCompletionListener {

	VitamioCompletionListener(VitamioVideoView vitamioVideoView) {
      owner = vitamioVideoView;
	  }
	
    @Override
    public final void onCompletion(io.vov.vitamio.MediaPlayer mp) {
    	// playback completed
    	owner.currentState = 5;
    	// Matching the target to the current state stops the surface and prepared callbacks, which
    	// start only on target 3, from restarting playback.
    	owner.targetState = owner.currentState;
      if (null != owner.mediaController)
        owner.mediaController.hide();
      if (null != owner.onCompletionListener)
        owner.onCompletionListener.onCompletion(owner.mediaPlayer);
    }

	final VitamioVideoView owner;
}
