/*
 * Finishes Vitamio player preparation. It marks the view prepared, runs the client listener,
 * enables the controller and reads the size and aspect ratio. It then applies a pending seek, lays
 * out the video and starts playback when the target state asks for it.
 */
package com.allavel.videoplayer;

import io.vov.vitamio.MediaPlayer;

final class VitamioPreparedListener implements MediaPlayer.OnPreparedListener {

	VitamioPreparedListener(VitamioVideoView vitamioVideoView) {
      owner = vitamioVideoView;
	  }
	
    @Override
    public final void onPrepared(io.vov.vitamio.MediaPlayer mp) {
      owner.prepared = true;
      
      // current state: prepared (2); the target state stays as start() or pause() set it
      owner.currentState = 2;
      
      if (null != owner.onPreparedListener) {
        owner.onPreparedListener.onPrepared(owner.mediaPlayer);
      }
      if (owner.mediaController != null) 
        owner.mediaController.setEnabled(true);
      
      owner.videoWidth = mp.getVideoWidth();
      owner.videoHeight = mp.getVideoHeight();
      owner.aspectRatio = mp.getVideoAspectRatio();
      
      int seekToPosition = owner.seekWhenReady; 
      // The seek goes through the view's seekTo, not the player's, and a zero value means nothing
      // is pending.
      if (seekToPosition != 0) 
        owner.seekTo(seekToPosition);
      
      if (owner.videoWidth != 0 && owner.videoHeight != 0) {
    	owner.setVideoLayout(owner.videoLayoutMode, owner.videoLayoutRatio);

        // Playback starts here only when the surface already matches the video size; otherwise
        // VitamioSurfaceCallback.surfaceChanged starts it once the surface reaches that size.
        if (owner.surfaceWidth == owner.videoWidth && owner.surfaceHeight == owner.videoHeight) {
          if (owner.targetState == 3) {
        	  owner.start();
            if (null != owner.mediaController)
              owner.mediaController.show();
          } else if (!owner.isPlaying() && (seekToPosition != 0 || owner.getCurrentPosition() > 0)) {
            if (null != owner.mediaController) {
              // Show the media controls when we're paused into a video and make 'em stick.
              owner.mediaController.show(0);
            }
          }
        }
      } else {
        // With no video size there is nothing to match, so target 3 alone starts playback.
        if (owner.targetState == 3)
          owner.start();
      }
    }

	final VitamioVideoView owner;
}
