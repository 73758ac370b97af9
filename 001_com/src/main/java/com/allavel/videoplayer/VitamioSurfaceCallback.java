/*
 * Links the Vitamio player to the view's surface. Creating the surface either reattaches a
 * suspended player and resumes it, or opens the video afresh. Each change records the size and may
 * start playback. Destroying the surface releases the player unless it is suspended.
 */
package com.allavel.videoplayer;

import android.view.SurfaceHolder;

final class VitamioSurfaceCallback implements SurfaceHolder.Callback {

	VitamioSurfaceCallback(VitamioVideoView vitamioVideoView) {
      owner = vitamioVideoView;
	  }
	
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    	owner.surfaceWidth = w;
    	owner.surfaceHeight = h;
      // 3: target state is playing
      boolean isValidState = (owner.targetState == 3);
      // For example, a 640x360 video starts on a 640x360 surface, but on 1280x720 it waits until a
      // later change reports a match.
      boolean hasValidSize = (owner.videoWidth == w && owner.videoHeight == h);
      if (owner.mediaPlayer != null && isValidState && hasValidSize) {
        if (owner.seekWhenReady != 0)
        	owner.seekTo(owner.seekWhenReady);
        owner.start();
        if (owner.mediaController != null) {
          // Hiding the controller first, when it is shown, makes show() restart its display.
          if (owner.mediaController.isShowing())
        	  owner.mediaController.hide();
          owner.mediaController.show();
        }
      }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    	owner.surfaceHolder = holder;
      // 6: suspended, 7: resume requested
      if (owner.mediaPlayer != null && owner.currentState == 6 && owner.targetState == 7) {
        // The suspended player is attached to the new holder before resume, since surfaceDestroyed
        // cleared the previous one.
        owner.mediaPlayer.setDisplay(owner.surfaceHolder);
        owner.resume();
      } else {
    	  owner.openVideo();
      }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    	owner.surfaceHolder = null;
      if (owner.mediaController != null)
    	  owner.mediaController.hide();
      // keep the player alive while suspended
      if (owner.currentState != 6)
    	  owner.releasePlayer(true);
    }

	final VitamioVideoView owner;
}
