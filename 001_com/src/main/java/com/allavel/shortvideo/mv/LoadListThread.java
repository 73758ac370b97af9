/*
 * Worker thread that fetches the ranking list off the UI thread and hands the result to the
 * activity's messageHandler. It sends what 2 for a null or empty list, and what 1 with the list in
 * obj otherwise.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

import com.allavel.common.Logger;

import java.util.List;

final class LoadListThread extends Thread
{
  final ShortvideoPaiHangListActivity activity;

  LoadListThread(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity)
  {
    this.activity = paramShortvideoPaiHangListActivity;
  }

  @Override
  public final void run()
  {
    List localList = this.activity.fetchRankList();
    Logger.verbose(this.activity.logTag, "list.size=======" + (localList == null ? 0 : localList.size()));
    // Message.obtain with a handler returns a pooled message already aimed at that handler, so
    // sendToTarget needs no handler argument.
    Message localMessage = Message.obtain(this.activity.messageHandler);
    if ((localList == null) || (localList.size() == 0))
    {
      localMessage.what = 2;
      localMessage.sendToTarget();
      return;
    }
    localMessage.what = 1;
    localMessage.obj = localList;
    localMessage.sendToTarget();
  }
}
