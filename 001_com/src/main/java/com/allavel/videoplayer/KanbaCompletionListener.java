/*
 * Reacts to the end of a playback segment in the Kanba player. Depending on the position, it
 * closes the player at the end of the list, plays the next item of playItems, or hands off to
 * playNextVideo on a background thread.
 */
package com.allavel.videoplayer;

import android.util.Log;

import io.vov.vitamio.MediaPlayer;

final class KanbaCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final KanbaVideoPlayerActivity activity;

  KanbaCompletionListener(KanbaVideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  public final void onCompletion(MediaPlayer mediaPlayer)
  {
    // playIndex is synced to the selected entry before the end-of-list test below uses it.
    this.activity.playIndex = this.activity.selectedPosition;
    // If the selected entry is the last one in playList and its last segment has finished, the
    // player shows the end message and closes.
    if ((this.activity.playList != null) && (-1 + this.activity.playList.size() == this.activity.playIndex)
        && (1 + this.activity.savedPosition >= this.activity.playItems.size()))
    {
      this.activity.showMessage("已经播放到最后一个视频或者无法获取到下一个视频");
      this.activity.finish();
    }
    else
    {
      Log.v(this.activity.tag, "Completioin");
      int i = this.activity.playItems.size();
      // Example: with 3 play items and savedPosition 1, the position becomes 2 and that item
      // plays; from 2 it becomes 3, which fails the check and starts the thread instead.
      this.activity.savedPosition = (1 + this.activity.savedPosition);
      if (this.activity.savedPosition < i)
      {
        Log.v(this.activity.tag, "mVideoView OnCompletionListener: startPlay position " + this.activity.savedPosition);
        // The media player is reset before resetAndPlay loads the next item.
        mediaPlayer.reset();
        this.activity.resetAndPlay(this.activity.savedPosition);
      }
      else
      {
        new Thread(new KanbaPlaylistEndRunnable(this)).start();
      }
    }
  }
}
