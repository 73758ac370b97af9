/*
 * Seeks the Kanba video back on click, queues message 0 on the main handler if none is pending,
 * and restarts the controls' auto-hide timer.
 */
package com.allavel.videoplayer;

import android.view.View;

final class KanbaRewindClickListener
  implements View.OnClickListener
{
  final KanbaVideoPlayerActivity activity;

  KanbaRewindClickListener(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity)
  {
    this.activity = paramKanbaVideoPlayerActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.videoView.seekBack();
    if (!this.activity.mainHandler.hasMessages(0))
      this.activity.mainHandler.sendEmptyMessage(0);
    this.activity.scheduleHideControls();
  }
}
