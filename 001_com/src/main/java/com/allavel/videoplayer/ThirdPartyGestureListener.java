/*
 * Routes double tap, long press and single tap on the third-party player to the same call:
 * startCountdown with -1 instead of a URL index.
 */
package com.allavel.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ThirdPartyGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ThirdPartyVideoPlayerActivity activity;
	ThirdPartyGestureListener(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
	/**
	 * Both tap handlers return true so the detector counts the gesture as consumed.
	 */
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		ThirdPartyVideoPlayerActivity.startCountdown(activity, -1);
		return true;
	}
	@Override
	public final void onLongPress(MotionEvent e) {
		ThirdPartyVideoPlayerActivity.startCountdown(activity, -1);
	}
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		ThirdPartyVideoPlayerActivity.startCountdown(activity, -1);
		return true;
	}		
}
