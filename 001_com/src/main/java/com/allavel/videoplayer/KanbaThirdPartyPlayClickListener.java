/*
 * Serves the external-player button of the playback-error dialog. It gathers every play item URL
 * and passes them, along with the validity, video type, file-path flag and optional referer, to
 * ThirdPartyVideoPlayerActivity. It then closes the Kanba player with result 0.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class KanbaThirdPartyPlayClickListener
  implements DialogInterface.OnClickListener
{
  final KanbaErrorListener parent;

  KanbaThirdPartyPlayClickListener(KanbaErrorListener paramKanbaErrorListener)
  {
    this.parent = paramKanbaErrorListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.parent.activity, ThirdPartyVideoPlayerActivity.class);
    ArrayList localArrayList = new ArrayList();
    // The loop has no exit test of its own; the launch and the return happen once the index
    // reaches the list size.
    for (int i = 0; ; i++)
    {
      if (i >= this.parent.activity.playItems.size())
      {
        localIntent.putExtra("valid", this.parent.activity.validSeconds);
        localIntent.putExtra("videoType", this.parent.activity.videoType);
        localIntent.putExtra("isRealfilepath", this.parent.activity.isRealFilePath);
        // The referer comes only from the first play item, so playItems must hold at least one
        // entry at this point.
        if (this.parent.activity.playItems.get(0).referer != null)
          localIntent.putExtra("referer", this.parent.activity.playItems.get(0).referer);
        localIntent.putStringArrayListExtra("urls", localArrayList);
        this.parent.activity.startActivity(localIntent);
        this.parent.activity.setResult(0);
        this.parent.activity.finish();
        return;
      }
      localArrayList.add(Uri.parse(this.parent.activity.playItems.get(i).url).toString());
    }
  }
}
