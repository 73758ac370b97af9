/*
 * Turns touch gestures on the Kanba video into player actions. While isLocked is set, each gesture
 * handled here only shows the lock message. Otherwise a double tap switches the screen scale, a
 * long press or single tap toggles the controls, and a vertical drag on the right or left third of
 * the screen adjusts volume or brightness.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class KanbaGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final KanbaVideoPlayerActivity activity;

  KanbaGestureListener(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity)
  {
    this.activity = paramKanbaVideoPlayerActivity;
  }

  public final boolean onDoubleTap(MotionEvent paramMotionEvent)
  {
    if (this.activity.isLocked)
      KanbaVideoPlayerActivity.showLockMessage(this.activity);
    else
    {
      // In full screen the scale is set to 1, otherwise to 0.
      if (this.activity.isFullScreen)
        this.activity.setScreenScale(1);
      else
        this.activity.setScreenScale(0);
      Log.d(this.activity.tag, "onDoubleTap");
    }
    return true;
  }

  public final void onLongPress(MotionEvent paramMotionEvent)
  {
    // Like the other gestures, a long press only shows the lock message while locked.
    if (this.activity.isLocked)
      KanbaVideoPlayerActivity.showLockMessage(this.activity);
    else if (this.activity.controllerVisible)
      this.activity.hideControls();
    else
      this.activity.showControls();
    Log.d(this.activity.tag, "onLongPress");
  }

  public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    boolean bool;
    if (this.activity.isLocked)
    {
      KanbaVideoPlayerActivity.showLockMessage(this.activity);
      bool = true;
    }
    else
    {
      // Any pending message 0 on touchHandler is dropped while the drag continues.
      this.activity.touchHandler.removeMessages(0);
      float f1 = paramMotionEvent1.getX();
      float f2 = paramMotionEvent1.getY();
      int i = (int)paramMotionEvent2.getRawY();
      Display localDisplay = this.activity.getWindowManager().getDefaultDisplay();
      int j = localDisplay.getWidth();
      int k = localDisplay.getHeight();
      // Example: on a 1080-wide, 1920-tall display a drag starting at x 800 adjusts volume, one at
      // x 200 adjusts brightness, and one between 360 and 720 changes neither; moving from y 900
      // to raw y 600 passes (900 - 600) / 1920 ≈ 0.156, which is positive for an upward drag.
      if (f1 > 2.0D * j / 3.0D)
        this.activity.onVolumeSlide((f2 - i) / k);
      else if (f1 < j / 3.0D)
        this.activity.onBrightnessSlide((f2 - i) / k);
      bool = super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
    }
    return bool;
  }

  public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
  {
    if (this.activity.isLocked)
      KanbaVideoPlayerActivity.showLockMessage(this.activity);
    else
    {
      if (!this.activity.controllerVisible)
      {
        this.activity.showControls();
        // Once the controls are shown, the hide timer starts so that they disappear again without
        // further input.
        this.activity.scheduleHideControls();
      }
      else
      {
        this.activity.hideControls();
      }
      Log.d(this.activity.tag, "onSingleTapConfirmed");
    }
    return true;
  }
}
