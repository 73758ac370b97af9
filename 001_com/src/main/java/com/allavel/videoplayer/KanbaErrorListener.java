/*
 * Handles playback errors of the Kanba player. It hides the loading overlay and restarts live
 * streams from position 0. For other content it stops playback and shows a dialog offering to go
 * back, replay the current segment or pass the URLs to an external player, and each button is
 * served by its own dialog listener.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.AppResources;

import io.vov.vitamio.MediaPlayer;

final class KanbaErrorListener
  implements MediaPlayer.OnErrorListener
{
  final KanbaVideoPlayerActivity activity;

  KanbaErrorListener(KanbaVideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  public final boolean onError(MediaPlayer mediaPlayer, int what, int extra)
  {
    LinearLayout loadingLayout = (LinearLayout)this.activity.findViewById(AppResources.IdResource.loading_progress_middle);
    if (loadingLayout != null)
      loadingLayout.setVisibility(View.GONE);
    boolean handled;
    if (this.activity.isLive)
    {
      this.activity.resetAndPlay(0);
      handled = true;
    }
    else
    {
      // Error -38 is logged and ignored without any dialog; error 1 and every other code fall
      // through to stop playback and show the dialog.
      switch (what)
      {
      case -38:
        Log.v(this.activity.tag, "Unknown play error");
        return true;
      case 1:
        Log.v(this.activity.tag, "Unknown play error");
        break;
      default:
        break;
      }
      this.activity.videoView.stopPlayback();
      // setCancelable(false) means the dialog closes only through one of its three buttons.
      new AlertDialog.Builder(this.activity).setTitle("提示").setMessage("播放已中断,可能是您的手机无法[软解]播放该视频或网络质量不好.\n建议尝试用外置播放器软解").setNegativeButton("返回", new KanbaExitDialogClickListener(this)).setNeutralButton("重播", new KanbaRetryDialogClickListener(this)).setPositiveButton("外置播放器软解", new KanbaThirdPartyPlayClickListener(this)).setCancelable(false).show();
      // Returning true keeps the player from also dispatching its completion callback.
      handled = true;
    }
    return handled;
  }
}
