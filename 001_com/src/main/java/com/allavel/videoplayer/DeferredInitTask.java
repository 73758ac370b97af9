/*
 * Runs once the main looper is idle and places the activity's controller popup at the bottom, its
 * head popup at the top and its lock popup in the centre of the video view, then schedules their
 * auto-hide.
 */
package com.allavel.videoplayer;

import android.os.MessageQueue;
import android.view.Gravity;
import android.view.View;

final class DeferredInitTask implements MessageQueue.IdleHandler {
	
	final HardVideoPlayerActivity activity;
	
	DeferredInitTask(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean queueIdle() {
		// Showing a popup needs an attached, visible anchor, hence the isShown checks; when not
		// online the controller is also shown at once.
		if (activity.controllerPopup != null && activity.videoView.isShown()) {
			activity.controllerPopup.showAtLocation(activity.videoView,
					Gravity.BOTTOM, 0, 0);
			activity.controllerPopup.update(0, 0, 0, 0, true);
			if (!activity.isOnline) {
				activity.showController();
			}
		}
		if (activity.headPopup != null && activity.videoView.isShown()) {
			activity.headPopup.showAtLocation(activity.videoView,
					Gravity.TOP, 0, 0);
			activity.showHeadBar();
		}

		if (activity.jcPopup != null) {
			activity.jcPopup.showAtLocation(activity.videoView,
					Gravity.CENTER, 0, 0);
			activity.jcView.setVisibility(View.VISIBLE);
			activity.jcView
					.setOnClickListener(new HardLockClickListener(this));
		}
		
		activity.scheduleHide();

		// Returning false removes this idle handler after its single run.
		return false;
	}
}
