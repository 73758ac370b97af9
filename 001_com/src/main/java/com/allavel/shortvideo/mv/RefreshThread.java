/*
 * Thread that sends songNames to the activity's refreshHandler as a what-2 message. The handler
 * gets the list reference as it stood when run executed.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

final class RefreshThread extends Thread
{
  final RefreshCallback callback;

  RefreshThread(RefreshCallback paramRefreshCallback)
  {
    this.callback = paramRefreshCallback;
  }

  @Override
  public final void run()
  {
    Message localMessage = Message.obtain(this.callback.activity.refreshHandler);
    localMessage.what = 2;
    localMessage.obj = this.callback.activity.songNames;
    localMessage.sendToTarget();
  }
}
