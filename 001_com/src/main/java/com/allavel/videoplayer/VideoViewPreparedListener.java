/*
 * Completes the framework player's preparation for the video view. It updates the view's state,
 * runs the client listener, enables the controller and reads the video size. It then applies any
 * pending seek and any requested start, clearing each through VideoView's onSeekApplied and
 * onStartApplied helpers.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

final class VideoViewPreparedListener implements MediaPlayer.OnPreparedListener {

	VideoViewPreparedListener(VideoView videoView) {
      owner = videoView;
	  }
	  
    @Override
    public final void onPrepared(MediaPlayer mp)
    {
        VideoView.updatePlayerState(owner);
        
        // The client listener runs before the size is read, so the view's width and height still
        // hold the values from before this prepare.
        if (owner.onPreparedListener != null) {
        	owner.onPreparedListener.onPrepared(owner.mediaPlayer);
        }
        if (owner.mediaController != null) {
        	owner.mediaController.setEnabled(true);
        }
        owner.videoWidth = mp.getVideoWidth();
        owner.videoHeight = mp.getVideoHeight();

        Logger.verbose(owner.logTag, "mSeekWhenPrepared: " + owner.seekWhenPrepared + ", mStartWhenPrepared: " + owner.startWhenPrepared);
        Logger.verbose(owner.logTag, "mVideoWidth: " + owner.videoWidth + ", mVideoHeight: " + owner.videoHeight);
        Logger.verbose(owner.logTag, "mSurfaceWidth: " + owner.surfaceWidth + ", mSurfaceHeight: " + owner.surfaceHeight);
        
        // A zero width or height skips only the controller logic below; the seek and the start
        // still happen.
        if (owner.videoWidth != 0 && owner.videoHeight != 0) {
            // A zero seek value means no seek is pending, so position 0 itself is never sought
            // here.
            if (owner.seekWhenPrepared != 0) {
            	owner.mediaPlayer.seekTo(owner.seekWhenPrepared);
            	VideoView.onSeekApplied(owner);
            }
            if (owner.startWhenPrepared) {
            	owner.mediaPlayer.start();
            	VideoView.onStartApplied(owner);
            } else if (!owner.isPlaying() && (owner.seekWhenPrepared != 0 || owner.getCurrentPosition() > 0)) {
                if (owner.mediaController != null) {
                	owner.mediaController.show(0);
                }
            }
        } else {
            if (owner.seekWhenPrepared != 0) {
            	owner.mediaPlayer.seekTo(owner.seekWhenPrepared);
            	VideoView.onSeekApplied(owner);
            }
            if (owner.startWhenPrepared) {
            	owner.mediaPlayer.start();
            	VideoView.onStartApplied(owner);
            }
        }
    }

    final VideoView owner;
}
