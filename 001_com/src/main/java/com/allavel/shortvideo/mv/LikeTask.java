/*
 * Background like request. It reads a boolean preference keyed by the form name plus
 * MUSICFORM_LIKE. Only when that preference is false does it call MusicFormService.likeDirectory,
 * and on "ok" it stores the fresh like count under "result". Every other path stores 0, which
 * LikeResultHandler shows as already liked.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;

import java.util.Map;

final class LikeTask extends Task
{
  final LikeClickListener listener;

  LikeTask(LikeClickListener paramLikeClickListener)
  {
    this.listener = paramLikeClickListener;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    boolean bool = SettingsStore.getBooleanPref(this.listener.activity.getApplication(), this.listener.formName + "_" + this.listener.activity.getString(R.string.MUSICFORM_LIKE), "" + this.listener.activity.formId);
    // The && short-circuits, so likeDirectory is never called once the stored flag is true.
    if ((!bool) && (MusicFormService.likeDirectory(paramContext, this.listener.activity.formId).equals("ok")))
      putResult("result", Integer.valueOf(MusicFormService.getLikeCount(this.listener.activity.formId)));
    else
      putResult("result", Integer.valueOf(0));
    return 0;
  }
}
