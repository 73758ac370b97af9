/*
 * Drives page jumps from the vertical seek bar, whose progress counts down from the top. Unless a
 * load is running, the page is currentPosition minus progress, stored in loadMode and announced
 * through the activity handler; releasing the bar starts loadPage(0).
 */
package com.allavel.common.activity;

import android.os.Message;
import android.view.View;

import com.allavel.common.VerticalSeekBar;

final class VerticalSeekBarListener implements VerticalSeekBar.ProgressChangeListener {
	final CommonSeekBarListActivity activity;
	VerticalSeekBarListener(CommonSeekBarListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(VerticalSeekBar seekBar,
			int progress) {
		// Progress equal to currentPosition would mean page 0, so it is held one lower: with 5
		// pages, progress 5 becomes 4, giving page 1.
		progress = (progress == activity.currentPosition) ? (activity.currentPosition - 1) : progress;
		seekBar.setProgress(progress);
		if (!activity.dragging) {
			activity.loadMode = activity.currentPosition - progress;
			Message.obtain(activity.handler).sendToTarget();
		}

		if (seekBar != null && seekBar.getVisibility() == View.GONE && activity.currentPosition > activity.hideDelay) {
			seekBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onStartTrackingTouch2() {
			activity.enabled = false;
	}

	@Override
	public final void onStopTrackingTouch2() {
			if (!activity.dragging) {
				activity.loadPage(0);
			}
			activity.seekHandler.scheduleLayout(3000L);
	}
}
