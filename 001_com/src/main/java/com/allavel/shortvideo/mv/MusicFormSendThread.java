/*
 * Thread that posts message 2 with the activity's current tags to mainHandler, so the picker is
 * built on the handler's thread; a null tags arrives as a null obj.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

final class MusicFormSendThread extends Thread
{
  final MusicFormSuccessListener listener;

  MusicFormSendThread(MusicFormSuccessListener paramMusicFormSuccessListener)
  {
    this.listener = paramMusicFormSuccessListener;
  }

  @Override
  public final void run()
  {
    Message localMessage = Message.obtain(this.listener.activity.mainHandler);
    localMessage.what = 2;
    localMessage.obj = this.listener.activity.tags;
    localMessage.sendToTarget();
  }
}
