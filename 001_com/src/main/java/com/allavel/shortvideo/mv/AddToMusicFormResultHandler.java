/*
 * Shows the outcome of adding the current item to a named music form, reading the "outcome" and
 * "assetname" entries that AddToMusicFormTask puts into the result map. Outcome 1 reports success,
 * reloads the form names into the activity's tags and dismisses dialogs 3 and 4. Outcome 2 reports
 * that the item is already in the form, and 4 shows the form-full message. Any other value shows a
 * failure toast.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class AddToMusicFormResultHandler extends SuccessCallback
{
  final SquareMusicActivity activity;
  final String formName;

  AddToMusicFormResultHandler(SquareMusicActivity paramSquareMusicActivity, String paramString)
  {
    this.activity = paramSquareMusicActivity;
    this.formName = paramString;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String, Object> paramMap)
  {
    // The outcome is parsed from its string form, so a missing key or a non-numeric value throws
    // here before any branch runs.
    Integer localInteger = Integer.valueOf(Integer.parseInt(paramMap.get("outcome").toString()));
    String str = paramMap.get("assetname").toString();
    if (localInteger.intValue() == 1)
    {
      Toast.makeText(this.activity.selfActivity, "[" + str + "] " + "成功加入" + " [" + this.formName + "] " + this.activity.getString(R.string.add_mfsuc_click), Toast.LENGTH_SHORT).show();
      // Reloading tags after a success means the next message 2 sent from tags lists the current
      // form names.
      this.activity.tags = MusicFormService.getDirectoryNames(paramContext);
      this.activity.dismissDialog(3);
      this.activity.dismissDialog(4);
      return;
    }
    if (localInteger.intValue() == 2)
    {
      Toast.makeText(this.activity.selfActivity, "[" + str + "] " + "已经在" + " [" + this.formName + "] " + this.activity.getString(R.string.have_inmf_renamed), Toast.LENGTH_SHORT).show();
      return;
    }
    if (localInteger.intValue() == 4)
    {
      Toast.makeText(this.activity.selfActivity, this.activity.getString(R.string.mf_max_contain), Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(this.activity.selfActivity, "[" + str + "]" + this.activity.getString(R.string.add_failed), Toast.LENGTH_SHORT).show();
  }
}
