/*
 * Refreshes the Vitamio view's stored size and aspect ratio whenever the video size changes,
 * reading them from the player rather than from the parameters.
 */
package com.allavel.videoplayer;

import io.vov.vitamio.MediaPlayer;

final class VitamioSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {

	VitamioSizeChangedListener(VitamioVideoView vitamioVideoView) {
      owner = vitamioVideoView;
	  }
	
    @Override
    public final void onVideoSizeChanged(io.vov.vitamio.MediaPlayer mp, int width, int height) {
        owner.videoWidth = mp.getVideoWidth();
        owner.videoHeight = mp.getVideoHeight();
        owner.aspectRatio = mp.getVideoAspectRatio();
        // Layout is redone only for a non-zero size, keeping the current layout mode and ratio.
        if (owner.videoWidth != 0 && owner.videoHeight != 0)
          owner.setVideoLayout(owner.videoLayoutMode, owner.videoLayoutRatio);
    }
    
	final VitamioVideoView owner;
}
