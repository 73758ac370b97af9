/*
 * Turns the result of an add-to-playlist task into user feedback. It reads the "outcome" code and
 * the "assetname" text from the result map and shows one toast per code. On success it also closes
 * the playlist dialogs and reloads the playlist names.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class AddToPlaylistCallback2 extends SuccessCallback
{
  final ShortvideoPaiHangListActivity activity;
  final String playlistName;

  AddToPlaylistCallback2(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity, String paramString)
  {
    this.activity = paramShortvideoPaiHangListActivity;
    this.playlistName = paramString;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String, Object> paramMap)
  {
    // The outcome is parsed from its toString, so any object whose text is an integer works. A
    // missing key throws NullPointerException, and non-numeric text throws NumberFormatException.
    Integer localInteger = Integer.parseInt(paramMap.get("outcome").toString());
    String str = paramMap.get("assetname").toString();
    // Code 1 is success and 2 means the item is already in the playlist. Code 4 shows the
    // mf_max_contain text, and any other value is reported as a failure for the named asset.
    if (localInteger.intValue() == 1)
    {
      Toast.makeText(this.activity.activity, "[" + str + "] " + "成功加入" + " [" + this.playlistName + "] " + this.activity.getString(R.string.add_mfsuc_click), Toast.LENGTH_SHORT).show();
      // Dialog ids 2 and 3 are dismissed, and songNames is reloaded so later playlist choices
      // include the updated playlists.
      this.activity.dismissDialog(2);
      this.activity.dismissDialog(3);
      this.activity.songNames = MusicFormService.getDirectoryNames(paramContext);
    }
    else if (localInteger.intValue() == 2)
    {
      Toast.makeText(this.activity.activity, "[" + str + "] " + "已经在" + " [" + this.playlistName + "] " + this.activity.getString(R.string.have_inmf_renamed), Toast.LENGTH_SHORT).show();
    }
    else if (localInteger.intValue() == 4)
    {
      Toast.makeText(this.activity.activity, this.activity.getString(R.string.mf_max_contain), Toast.LENGTH_SHORT).show();
    }
    else
    {
      Toast.makeText(this.activity.activity, "[" + str + "] " + this.activity.getString(R.string.add_failed), Toast.LENGTH_SHORT).show();
    }
  }
}
