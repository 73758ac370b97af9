/*
 * Ties the framework player to the view's surface. Creating the surface stores the holder and
 * opens the video. Each change records the surface size and may start playback. Destroying it
 * hides the controller and tears down the player.
 */
package com.allavel.videoplayer;

import android.view.SurfaceHolder;

 final class VideoViewSurfaceCallback implements SurfaceHolder.Callback {

	VideoViewSurfaceCallback(VideoView videoView) {
      owner = videoView;
	  }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
    {
        owner.surfaceWidth = w;
        owner.surfaceHeight = h;
        boolean isValidState = owner.surfaceValid;
        // Playback starts only when the surface exactly matches the video; for example, a 1280x720
        // video starts on a 1280x720 surface and does nothing on 1920x1080.
        boolean hasValidSize = owner.videoWidth == w && owner.videoHeight == h;
        if (owner.mediaPlayer != null && isValidState && hasValidSize) {
            if (owner.seekWhenPrepared != 0) {
            	owner.mediaPlayer.seekTo(owner.seekWhenPrepared);
            	VideoView.onSeekApplied(owner);
            }
            owner.mediaPlayer.start();
            if (owner.mediaController != null) {
            	owner.mediaController.show();
            }
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
    	// The holder is stored before openVideo is called.
    	owner.surfaceHolder = holder;
    	owner.openVideo();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
    	owner.surfaceHolder = null;
    	if (owner.mediaController != null) {
    		owner.mediaController.hide();
    	}
        if (owner.mediaPlayer != null) {
        	// The player is reset before release, and releaseSurface then runs on the view.
        	owner.mediaPlayer.reset();
        	owner.mediaPlayer.release();
        	VideoView.releaseSurface(owner);
        }
    }

    final VideoView owner;
}
