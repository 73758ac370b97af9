/*
 * Runs when the main thread's message queue goes idle and places the Kanba player's popups over
 * the video: the controller bar at the bottom, the head bar at the top and the lock overlay in the
 * center. For the lock overlay it also makes jcView visible and attaches its click handler.
 */
package com.allavel.videoplayer;

import android.os.MessageQueue;
import android.view.View;

final class KanbaIdleHandler
  implements MessageQueue.IdleHandler
{
  final KanbaVideoPlayerActivity activity;

  KanbaIdleHandler(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity)
  {
    this.activity = paramKanbaVideoPlayerActivity;
  }

  public final boolean queueIdle()
  {
    // The controller and head popups are placed only while the video view is shown; the lock popup
    // below skips this check.
    if ((this.activity.controllerPopup != null) && (this.activity.videoView.isShown()))
    {
      this.activity.controllerPopup.showAtLocation(this.activity.videoView, 80, 0, 0);
      this.activity.controllerPopup.update(0, 0, 0, 0, true);
      if (!this.activity.isOnline)
        this.activity.showControls();
    }
    if ((this.activity.headPopup != null) && (this.activity.videoView.isShown()))
    {
      this.activity.headPopup.showAtLocation(this.activity.videoView, 48, 0, 0);
      this.activity.showHeadBar();
    }
    if (this.activity.lockPopup != null)
    {
      this.activity.lockPopup.showAtLocation(this.activity.videoView, 17, 0, 0);
      this.activity.jcView.setVisibility(View.VISIBLE);
      this.activity.jcView.setOnClickListener(new KanbaRetryPlayClickListener(this));
    }
    this.activity.scheduleHideControls();
    // Returning false removes this handler from the queue, so the placement runs only once.
    return false;
  }
}
