package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;

/**
 * Only message 0, the delayed auto-hide of the head, is handled; every other code is ignored.
 */
final class VideoPlayerHandler extends Handler {
	final VideoPlayerActivity activity;
	VideoPlayerHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}
  	@Override
  	public final void handleMessage(Message msg) {
  		switch (msg.what) {
  			case 0:
  				VideoPlayerActivity.hideHead(activity);
    			break;
    		default:
    			break;
  		}
  		super.handleMessage(msg);
  	}
}
