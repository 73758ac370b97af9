/*
 * Once a video is prepared, applies the screen scale, shows the controls if they are flagged
 * visible, and sets the seek bar range and the duration text from the video length. It then starts
 * playback, unless the lock popup is still present.
 */
package com.allavel.videoplayer;

import android.util.Log;

import com.allavel.AppResources;

import io.vov.vitamio.MediaPlayer;

final class KanbaPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final KanbaVideoPlayerActivity activity;

  KanbaPreparedListener(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity)
  {
    this.activity = paramKanbaVideoPlayerActivity;
  }

  public final void onPrepared(MediaPlayer paramMediaPlayer)
  {
    if (this.activity.isFullScreen)
      this.activity.setScreenScale(0);
    else
      this.activity.setScreenScale(1);
    if (this.activity.controllerVisible)
      this.activity.showControls();
    int i = this.activity.videoView.getDuration();
    Log.d("onCompletion", "" + i);
    // The seek bar max is in milliseconds, the same unit KanbaSeekBarListener passes to seekTo.
    this.activity.seekBar.setMax(i);
    // Example: a duration of 3725000 ms gives 3725 s, 62 min and 1 h, with 5 s and 2 min left
    // over, shown as 01:02:05.
    int j = i / 1000;
    int k = j / 60;
    int m = k / 60;
    int n = j % 60;
    int i1 = k % 60;
    this.activity.durationText.setText(String.format("%02d:%02d:%02d", new Object[] { Integer.valueOf(m), Integer.valueOf(i1), Integer.valueOf(n) }));
    // With the lock popup present, playback is not started directly; if canResume is set, the
    // simulated click runs the toggle's pause branch.
    if (this.activity.lockPopup == null)
    {
      this.activity.videoView.start();
      this.activity.playButton.setImageResource(AppResources.DrawableResource.vtmplayer_stop);
      this.activity.scheduleHideControls();
      this.activity.mainHandler.sendEmptyMessage(0);
    }
    else if (this.activity.canResume)
      this.activity.playButton.performClick();
  }
}
