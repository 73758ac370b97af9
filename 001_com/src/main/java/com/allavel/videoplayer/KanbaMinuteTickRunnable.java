package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;

/**
 * Posts message 1 to the handler once a minute, until the thread is interrupted, to refresh the clock.
 */
final class KanbaMinuteTickRunnable
  implements Runnable
{
  final KanbaVideoPlayerActivity activity;
  final Handler handler;

  KanbaMinuteTickRunnable(KanbaVideoPlayerActivity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;
  }

  public final void run()
  {
    // The loop ends when the thread is interrupted.
    while (true)
    {
      try
      {
        Thread.sleep(60000L);
        Message message = new Message();
        message.what = 1;
        this.handler.sendMessage(message);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
        return;
      }
    }
  }
}
