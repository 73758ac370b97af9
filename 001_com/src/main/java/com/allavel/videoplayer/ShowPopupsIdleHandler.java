/*
 * Shows the player's popups once the message queue it is added to goes idle: controls at the
 * bottom, header at the top and the dialog popup centred. It then schedules the controls to hide.
 */
package com.allavel.videoplayer;

import android.os.MessageQueue;
import android.view.Gravity;

final class ShowPopupsIdleHandler implements MessageQueue.IdleHandler {

	ShowPopupsIdleHandler(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	final SoftVideoPlayerActivity activity;

	@Override
	public final boolean queueIdle() {

		// The controller and header are shown only while the video view is on screen, since both
		// anchor to it.
		if (activity.controllerPopup != null && activity.videoView.isShown()) {
			activity.controllerPopup
					.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);
			activity.controllerPopup.update(0, 0, 0, 0, true);
			if (!activity.online) {
				activity.showController();
			}

		}

		if (activity.headPopup != null && activity.videoView.isShown()) {

			activity.headPopup.showAtLocation(activity.videoView, Gravity.TOP,
					0, 0);
			activity.showHeadView();
		}

		if (activity.dialogPopup != null) {
			activity.dialogPopup.showAtLocation(activity.videoView,
					Gravity.CENTER, 0, 0);

			activity.dialogView
					.setVisibility(android.view.View.VISIBLE);
			activity.dialogView.setOnClickListener(new PopupDismissClickListener(
					this));
		}

		activity.scheduleHideController();
		// Returning false removes this handler after a single run.
		return false;
	}
}
