/*
 * Maps touch gestures on the player to UI actions. A double tap flips the scale, and a long press
 * or a confirmed single tap shows the head view if it is hidden.
 */
package com.allavel.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.allavel.common.Logger;

final class PlayerGestureListener2 extends GestureDetector.SimpleOnGestureListener {

	PlayerGestureListener2(VideoPlayerActivity videoPlayerActivity) {
      owner = videoPlayerActivity;
	  }
	 
	  @Override
	  public final boolean onDoubleTap(MotionEvent e) {
			// Full screen passes 1 and otherwise 0, the reverse of what PlayerPreparedListener
			// passes for the same flag.
			if (owner.fullScreen) {
				owner.applyScale(1);
			} else {
				owner.applyScale(0);
			}
			Logger.debug(owner.logTag, "onDoubleTap");
			return true;
		}

		@Override
		public final void onLongPress(MotionEvent e) {
			if (!owner.headShown) {
				VideoPlayerActivity.showHead(owner);	
			}
			Logger.debug(owner.logTag, "onLongPress");
		}

		@Override
		public final boolean onSingleTapConfirmed(MotionEvent e) {
			if (!owner.headShown) {
				VideoPlayerActivity.showHead(owner);	
			}
			Logger.debug(owner.logTag, "onSingleTapConfirmed");
			return true;
		}

    final VideoPlayerActivity owner;
}
