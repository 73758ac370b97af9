/*
 * Tracks vertical finger direction on the list. ACTION_DOWN stores the starting y in scrollSpeed,
 * later events set touching when the finger is lower than that start, and lifting the finger
 * schedules the seek bar to hide after three seconds.
 */
package com.allavel.common.activity;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchListener implements View.OnTouchListener {
	final CommonSeekBarListActivity activity;
	ListTouchListener(CommonSeekBarListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.scrollSpeed = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			float newY = event.getY();
			if ((newY - activity.scrollSpeed) > 0) {
				activity.touching = true;
			} else {
				activity.touching = false;
			}
			activity.seekHandler.scheduleHide(3000L);
			activity.seekHandler.enableSeekBar();

			break;

		case MotionEvent.ACTION_MOVE:
			float moveY = event.getY();
			if ((moveY - activity.scrollSpeed) > 0) {
				activity.touching = true;
			} else {
				activity.touching = false;
			}
			break;

		}
		// Returning false leaves the event to the list's own handling.
		return false;
	}
}
