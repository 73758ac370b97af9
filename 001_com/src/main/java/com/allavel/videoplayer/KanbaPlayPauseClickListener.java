/*
 * Toggles playback of the Kanba player. If canResume is false it starts the video and switches the
 * button to the stop icon; otherwise it pauses, switches to the play icon and may show a paused
 * overlay. The flag is then inverted and the auto-hide timer restarted, so clicks alternate
 * between the branches. KanbaPreparedListener and KanbaRetryPlayClickListener drive this same path
 * through performClick.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.AppResources;

final class KanbaPlayPauseClickListener
  implements View.OnClickListener
{
  final KanbaVideoPlayerActivity activity;

  KanbaPlayPauseClickListener(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity)
  {
    this.activity = paramKanbaVideoPlayerActivity;
  }

  public final void onClick(View paramView)
  {
    if (!this.activity.canResume)
    {
      this.activity.videoView.start();
      this.activity.playButton.setImageResource(AppResources.DrawableResource.vtmplayer_stop);
      // Message 0 is queued on mainHandler only if none is pending, which avoids duplicates.
      if (!this.activity.mainHandler.hasMessages(0))
        this.activity.mainHandler.sendEmptyMessage(0);
    }
    else
    {
      this.activity.videoView.pause();
      this.activity.playButton.setImageResource(AppResources.DrawableResource.vtmplayer_play);
      this.activity.mainHandler.removeMessages(0);
      LinearLayout localLinearLayout = (LinearLayout)this.activity.findViewById(AppResources.IdResource.loading_progress_middle);
      // The overlay appears only once the view reports that it is no longer playing.
      if ((localLinearLayout != null) && (!this.activity.videoView.isPlaying()))
      {
        localLinearLayout.setVisibility(View.VISIBLE);
        TextView localTextView = (TextView)this.activity.findViewById(AppResources.IdResource.request_resourcename);
        if (localTextView != null)
        {
          localTextView.setText("暂停中");
          ProgressBar localProgressBar = (ProgressBar)this.activity.findViewById(AppResources.IdResource.loading_progress);
          // Hiding the spinner leaves only the paused text on the overlay.
          if (localProgressBar != null)
            localProgressBar.setVisibility(View.GONE);
        }
      }
    }
    KanbaVideoPlayerActivity localKanbaVideoPlayerActivity1 = this.activity;
    boolean bool = !this.activity.canResume;
    localKanbaVideoPlayerActivity1.canResume = bool;
    this.activity.scheduleHideControls();
  }
}
