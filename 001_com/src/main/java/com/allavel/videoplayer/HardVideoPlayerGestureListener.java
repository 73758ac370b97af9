/*
 * Maps touch gestures on the hardware-decoding player screen to player actions. Each handler first
 * checks screenLocked, and while locked it passes the touch to onScreenLockTouch instead of
 * acting. When unlocked, a double tap toggles the scale and a long press or single tap toggles the
 * controller. A scroll that starts in the outer thirds of the screen adjusts volume or brightness.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class HardVideoPlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HardVideoPlayerActivity activity;
	HardVideoPlayerGestureListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
	    if (activity.screenLocked) {
	    	HardVideoPlayerActivity.onScreenLockTouch(activity); 
	    }
	    else {
	    	if (activity.isFullScreen) {
	    		activity.setScreenScale(1);
	    	}
	    	else {
	    		activity.setScreenScale(0);	    		
	    	}
		    Log.d(activity.logTag, "onDoubleTap");
	    }
		// Returns true even while locked, so the detector treats the double tap as consumed.
		return true;
	}
	@Override
	public final void onLongPress(MotionEvent e) {
	    if (activity.screenLocked) {
	    	HardVideoPlayerActivity.onScreenLockTouch(activity); 
	    }
	    else {
		    // Like the other gestures, long press toggles the controller only when the screen is
		    // unlocked.
		    if (activity.controlsVisible) {
		    	activity.hideController();
		    }
		    else {
		    	activity.showController();
		    }
		    Log.d(activity.logTag, "onLongPress");
	    }
	}
	@Override
	public final boolean onScroll (
			MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean result = false;
	    
	    if (activity.screenLocked) {
	    	HardVideoPlayerActivity.onScreenLockTouch(activity); 
	    	result = true;
	    }
	    else {
		    // Each unlocked scroll first drops any pending message 0 on touchHandler.
		    activity.touchHandler.removeMessages(0);
			float x = e1.getX();
			float y = e1.getY();
			int endY = (int)e2.getRawY();
			
			Display disp = activity.getWindowManager().getDefaultDisplay();
			int dw = disp.getWidth();
			int dh = disp.getHeight();
	
			// right third of the screen adjusts volume, left third brightness
			if (x > ((double)2/3) * dw) {
				// The slide fraction is the upward distance divided by the display height: moving
				// from y 800 to 400 on a 1600-pixel display gives 0.25, and a downward move gives
				// a negative value.
				float gestureY = (y - endY) / dh;
				activity.onVolumeSlide(gestureY);
			}
			else if (x <  dw / 3.0) {
				float gestureY = (y - endY) / dh;
				activity.onBrightnessSlide(gestureY);
			}
			// Scrolls that start in the middle third change neither volume nor brightness but
			// still reach the superclass, whose SimpleOnGestureListener result is false.
			result = super.onScroll(e1, e2, distanceX, distanceY);	
	    }
		return result;
	}
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
	    if (activity.screenLocked) {
	    	HardVideoPlayerActivity.onScreenLockTouch(activity); 
	    }
	    else {
		    if (activity.controlsVisible) {
		    	activity.hideController();
		    }
		    else {
		    	activity.showController();
		    	// Only the single-tap path schedules an automatic hide after showing the
		    	// controller; a long press leaves it shown.
		    	activity.scheduleHide();
		    }
		    Log.d(activity.logTag, "onSingleTapConfirmed");
	    }
	    return true;
	}
}
