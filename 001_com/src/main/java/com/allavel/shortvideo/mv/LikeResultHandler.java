/*
 * Applies LikeTask's "result" value. A nonzero value is the new like count, shown in likeView
 * followed by "人"; for example, 12 shows "12人". Zero shows the already-liked toast, and LikeTask
 * also yields zero when the request does not return "ok". The like icon is set either way.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class LikeResultHandler extends SuccessCallback
{
  final LikeClickListener listener;

  LikeResultHandler(LikeClickListener paramLikeClickListener)
  {
    this.listener = paramLikeClickListener;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String, Object> paramMap)
  {
    int i = Integer.parseInt(paramMap.get("result").toString());
    if (i != 0)
      this.listener.likeView.setText(i + "人");
    else
      Toast.makeText(this.listener.activity, this.listener.activity.getString(R.string.liked), Toast.LENGTH_SHORT).show();
    this.listener.likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
  }
}
