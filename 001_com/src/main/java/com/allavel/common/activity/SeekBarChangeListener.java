/*
 * Drives page jumps from the horizontal seek bar. While no load is running, each progress change
 * stores the page in loadMode and posts a message so the activity handler reports the change;
 * releasing the bar starts loadPage(0).
 */
package com.allavel.common.activity;

import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.allavel.common.Logger;

final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final CommonSeekBarListActivity activity;

	SeekBarChangeListener(CommonSeekBarListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (seekBar != null && seekBar.getVisibility() == View.GONE && activity.currentPosition > activity.hideDelay) {
			seekBar.setVisibility(View.VISIBLE);
		}
		Logger.verbose(CommonSeekBarListActivity.logTag, progress + "@@@@@@@@@" + seekBar.getMax());
		
		// Progress 0 is shown as page 1 because page numbers start at 1.
		progress = progress == 0 ? 1 : progress;
		seekBar.setProgress(progress);
		if (!activity.dragging) {
			activity.loadMode = progress;
			Message.obtain(activity.handler).sendToTarget();
		}

		if (seekBar != null && seekBar.getVisibility() == View.GONE && activity.currentPosition > activity.hideDelay) {
			seekBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// enabled stays false until a status-0 load finds the chosen page already loaded.
		activity.enabled = false;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if (!activity.dragging) {
			activity.loadPage(0);
	    }
		activity.seekHandler.scheduleHide(3000L);
	}
};
