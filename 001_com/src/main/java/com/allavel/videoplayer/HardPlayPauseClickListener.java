/*
 * Toggles playback of the hard-decode player. When resumeFromSaved is false it starts the video
 * and shows the stop icon; when true it pauses, shows the play icon and may show a middle overlay
 * reading "paused". In both cases the flag is then inverted and the hide timer rescheduled, so
 * successive clicks alternate between the two branches.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.AppResources;

final class HardPlayPauseClickListener
  implements View.OnClickListener
{
  final HardVideoPlayerActivity activity;

  HardPlayPauseClickListener(HardVideoPlayerActivity paramHardVideoPlayerActivity)
  {
    this.activity = paramHardVideoPlayerActivity;
  }

  public final void onClick(View paramView)
  {
    if (!this.activity.resumeFromSaved)
    {
      this.activity.videoView.start();
      this.activity.playButton.setImageResource(AppResources.DrawableResource.vtmplayer_stop);
      // The hasMessages check keeps a second message 0 from being queued while one is still
      // pending.
      if (!this.activity.handler.hasMessages(0))
        this.activity.handler.sendEmptyMessage(0);
    }
    else
    {
      this.activity.videoView.pause();
      this.activity.playButton.setImageResource(AppResources.DrawableResource.vtmplayer_play);
      // Any pending message 0 is removed, so it stops firing while paused.
      this.activity.handler.removeMessages(0);
      LinearLayout localLinearLayout = (LinearLayout)this.activity.findViewById(AppResources.IdResource.loading_progress_middle);
      if ((localLinearLayout != null) && (!this.activity.videoView.isPlaying()))
      {
        localLinearLayout.setVisibility(View.VISIBLE);
        TextView localTextView = (TextView)this.activity.findViewById(AppResources.IdResource.request_resourcename);
        if (localTextView != null)
        {
          localTextView.setText("暂停中");
          ProgressBar localProgressBar = (ProgressBar)this.activity.findViewById(AppResources.IdResource.loading_progress);
          // The spinner is hidden so that the overlay shows only the paused text and no loading
          // indicator.
          if (localProgressBar != null)
            localProgressBar.setVisibility(View.GONE);
        }
      }
    }
    HardVideoPlayerActivity localHardVideoPlayerActivity1 = this.activity;
    // The flag is flipped after the branch has run, so the next click takes the opposite branch.
    boolean bool = !this.activity.resumeFromSaved;
    localHardVideoPlayerActivity1.resumeFromSaved = bool;
    this.activity.scheduleHide();
  }
}
