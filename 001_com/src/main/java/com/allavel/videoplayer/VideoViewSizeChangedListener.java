/*
 * Keeps the video view's stored size in step with the framework player, then asks the view's
 * visibility listener to refresh.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class VideoViewSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {

	VideoViewSizeChangedListener(VideoView videoView) {
      owner = videoView;
	  }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Sizes are read back from the player, not taken from the width and height parameters,
        // which are only logged.
        owner.videoWidth = mp.getVideoWidth();
        owner.videoHeight = mp.getVideoHeight();
        Logger.verbose(owner.logTag, "onVideoSizeChanged mVideoWidth:" + owner.videoWidth + ", mVideoHeight:" + owner.videoHeight);
        Logger.verbose(owner.logTag, "onVideoSizeChanged width:" + width + ", height:" + height);
        VideoView.ControlVisibilityListener listener = owner.visibilityListener;
        if (listener != null) {
            // An implementation such as HardControllerToggleListener re-applies the screen scale
            // here, so the layout follows the new size.
            listener.toggleControls();
        }
    }

    final VideoView owner;
}
