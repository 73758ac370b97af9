/*
 * Idle-time hook that shows the head popup at the top of the video view once that view is visible,
 * then hides the head.
 */
package com.allavel.videoplayer;

import android.os.MessageQueue;
import android.view.Gravity;

final class PopupShowIdleHandler implements MessageQueue.IdleHandler {
	final VideoPlayerActivity activity;
	PopupShowIdleHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean queueIdle() {
		if (activity.headPopup!=null&&activity.videoView.isShown()) {
			activity.headPopup.showAtLocation(activity.videoView,
					Gravity.TOP,0,0);
			VideoPlayerActivity.hideHead(activity);
		}
		// Returning false removes this handler after one run, whether or not the popup was shown.
		return false;
	}
}
