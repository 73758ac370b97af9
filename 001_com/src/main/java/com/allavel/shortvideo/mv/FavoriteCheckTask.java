package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.user.UserService;

import java.util.Map;

/**
 * Adds the list to the favourites (MusicFormService.favoriteDirectory). Result 1 means added; 0 means it is already
 * stored locally or the request did not return "ok".
 */
final class FavoriteCheckTask extends Task
{
  final SquareMusicActivity activity;

  FavoriteCheckTask(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    // The local key is per user: username, "_", then MFFAVORITES_KEY.
    String str1 = SettingsStore.getContextStringPref(paramContext, UserService.getInstance().getUsername() + "_" + this.activity.getString(R.string.MFFAVORITES_KEY), "" + this.activity.formId);
    // A non-blank stored value counts as already favourited, and the server is not called.
    if (((str1 != null) && (str1.trim().length() > 0)) || (!MusicFormService.favoriteDirectory(paramContext, this.activity.musicForm).equals("ok")))
      putResult("result", Integer.valueOf(0));
    else
      putResult("result", Integer.valueOf(1));
    return 0;
  }
}
