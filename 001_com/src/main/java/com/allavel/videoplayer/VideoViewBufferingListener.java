/*
 * Stores the latest buffering percentage from the framework player in the video view for other
 * code to read; the value is not passed to any other listener.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;

import com.allavel.common.Logger;

 final class VideoViewBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	VideoViewBufferingListener(VideoView videoView) {
	  owner = videoView;
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent)
    {
		Logger.verbose(owner.logTag, "reported percentage:" + percent);
		owner.bufferPercentage = percent;
    }
	
	final VideoView owner;
}
