/*
 * On success, starts a RefreshThread that sends the activity's current songNames to
 * refreshHandler, so the names are delivered through that handler.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class RefreshCallback extends SuccessCallback
{
  final ShortvideoPaiHangListActivity activity;

  RefreshCallback(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity)
  {
    this.activity = paramShortvideoPaiHangListActivity;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String, Object> paramMap)
  {
    new RefreshThread(this).start();
  }
}
