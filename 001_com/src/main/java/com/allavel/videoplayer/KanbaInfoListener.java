/*
 * Pauses the Kanba player when buffering starts and resumes it when buffering ends, unless the
 * lock popup is still present, in which case it stays paused; every info event is reported as
 * handled.
 */
package com.allavel.videoplayer;

import io.vov.vitamio.MediaPlayer;

final class KanbaInfoListener
  implements MediaPlayer.OnInfoListener
{
  final KanbaVideoPlayerActivity activity;

  KanbaInfoListener(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity)
  {
    this.activity = paramKanbaVideoPlayerActivity;
  }

  public final boolean onInfo(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
  {
    if (paramMediaPlayer != null)
      // 701: buffering started, 702: buffering finished
      switch (paramInt1)
      {
      case 701:
        paramMediaPlayer.pause();
        break;
      case 702:
        if (this.activity.lockPopup == null)
          paramMediaPlayer.start();
        else
          paramMediaPlayer.pause();
        break;
      }
    return true;
  }
}
