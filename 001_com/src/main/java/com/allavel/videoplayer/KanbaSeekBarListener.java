/*
 * Links the Kanba seek bar to the video. Drags by the user seek the video to the bar's value, and
 * online playback shows a buffering overlay during the seek. Message 1 on the main handler is
 * dropped while the thumb is held, and the hide timer is restarted on release.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allavel.AppResources;

final class KanbaSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final KanbaVideoPlayerActivity activity;

  KanbaSeekBarListener(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity)
  {
    this.activity = paramKanbaVideoPlayerActivity;
  }

  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Only changes made by the user seek; progress set by code passes through without a seek.
    if (paramBoolean)
    {
      if (this.activity.isOnline)
      {
        LinearLayout localLinearLayout = (LinearLayout)this.activity.findViewById(AppResources.IdResource.loading_progress_middle);
        if ((localLinearLayout != null) && (this.activity.videoView.isPlaying()))
        {
          localLinearLayout.setVisibility(View.VISIBLE);
          TextView localTextView = (TextView)this.activity.findViewById(AppResources.IdResource.request_resourcename);
          if (localTextView != null)
            localTextView.setText("缓冲 ...");
        }
      }
      this.activity.videoView.seekTo(paramInt);
    }
  }

  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
    // Any pending message 1 on the main handler is dropped when the thumb is pressed, and
    // onStopTrackingTouch calls scheduleHideControls again.
    this.activity.mainHandler.removeMessages(1);
  }

  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    this.activity.scheduleHideControls();
  }
}
