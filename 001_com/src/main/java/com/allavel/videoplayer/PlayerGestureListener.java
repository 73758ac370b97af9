/*
 * Routes touch gestures on the soft player screen. While screenLocked is set, every gesture only
 * calls hideUnlockButton. Otherwise a double tap swaps the scale mode, long press and single tap
 * toggle the controller, and vertical drags on the right or left third change volume or
 * brightness.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

final class PlayerGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final SoftVideoPlayerActivity activity;

	PlayerGestureListener(SoftVideoPlayerActivity paramSoftVideoPlayerActivity) {
		this.activity = paramSoftVideoPlayerActivity;
	}

	public final boolean onDoubleTap(MotionEvent paramMotionEvent) {
		if (this.activity.screenLocked) {
			activity.hideUnlockButton();
		} else {
			// Full screen switches to mode 1 and anything else to mode 0, the same choice
			// FullScreenToggleClickListener makes.
			if (this.activity.fullScreen) {
				activity.setScaleMode(1);
			} else {
				activity.setScaleMode(0);
			}
			Log.d(this.activity.logTag, "onDoubleTap");
		}

		return true;
	}

	public final void onLongPress(MotionEvent paramMotionEvent) {
		if (this.activity.screenLocked) {
			activity.hideUnlockButton();
		} else {
			// A long press toggles the controller when the screen is not locked.
			if (this.activity.controllerShown) {
				this.activity.hideController();
			} else {
				this.activity.showController();
			}
		}
		Log.d(activity.logTag, "onLongPress");
	}

	public final boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		if (this.activity.screenLocked) {
			activity.hideUnlockButton();
			return true;
		} else {
			// Each scroll first removes any pending message 0 from touchHandler.
			this.activity.touchHandler.removeMessages(0);
			float oldX = paramMotionEvent1.getX();
			float oldY = paramMotionEvent1.getY();

			// The start point uses getX/getY of the down event, while the current height uses
			// getRawY. The change is passed as a fraction of screen height. Example: start y 900,
			// current y 600, height 1200 gives 0.25, so upward drags are positive.
			int newY = (int) paramMotionEvent2.getRawY();
			WindowManager wm = activity.getWindowManager();
			Display display = wm.getDefaultDisplay();
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();

			// Example with a width of 1080: drags starting right of 720 change volume and left of
			// 360 change brightness. The middle third changes neither.
			if (oldX > ((screenWidth) * 2.0 / 3.0)) // 如果滑动在右手（屏幕右1/3）
			{
				activity.onVolumeSlide((oldY - newY) / screenHeight);
			} else if (oldX < ((screenWidth) / 3.0)) // 如果滑动在左手（屏幕左1/3）
			{
				activity.onBrightnessSlide((oldY - newY) / screenHeight);
			}
			// The result of the default onScroll is returned.
			return super.onScroll(paramMotionEvent1, paramMotionEvent2,
					paramFloat1, paramFloat2);
		}
	}

	public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		if (this.activity.screenLocked == true) {
			activity.hideUnlockButton();
		} else {
			// Showing the controller by single tap also schedules its auto-hide, which the
			// long-press path does not.
			if (this.activity.controllerShown == false) {
				activity.showController();
				activity.scheduleHideController();
			} else {
				activity.hideController();
			}

			Log.d(this.activity.logTag, "onSingleTapConfirmed");
		}

		return true;
	}
}
