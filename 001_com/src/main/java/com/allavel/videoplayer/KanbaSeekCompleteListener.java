/*
 * After a seek finishes, makes sure message 0 is queued on the main handler, sets the middle
 * loading layout visible and restarts the controls' auto-hide timer.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;

import com.allavel.AppResources;

import io.vov.vitamio.MediaPlayer;

final class KanbaSeekCompleteListener
  implements MediaPlayer.OnSeekCompleteListener
{
  final KanbaVideoPlayerActivity activity;

  KanbaSeekCompleteListener(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity)
  {
    this.activity = paramKanbaVideoPlayerActivity;
  }

  public final void onSeekComplete(MediaPlayer paramMediaPlayer)
  {
    if (!this.activity.mainHandler.hasMessages(0))
      this.activity.mainHandler.sendEmptyMessage(0);
    LinearLayout localLinearLayout = (LinearLayout)this.activity.findViewById(AppResources.IdResource.loading_progress_middle);
    if (localLinearLayout != null)
      localLinearLayout.setVisibility(View.VISIBLE);
    this.activity.scheduleHideControls();
  }
}
