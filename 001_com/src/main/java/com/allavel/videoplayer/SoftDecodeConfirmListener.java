/*
 * Switches from the hard-decode player to SoftVideoPlayerActivity. It collects the URL of every
 * entry in videoItems and copies the playback and asset details, current index, show time, online
 * flag and optional referer into the intent. It then starts the new activity with request code 1
 * and finishes the current one.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class SoftDecodeConfirmListener
  implements DialogInterface.OnClickListener
{
  final SoftDecodeSwitchClickListener parent;

  SoftDecodeConfirmListener(SoftDecodeSwitchClickListener paramSoftDecodeSwitchClickListener)
  {
    this.parent = paramSoftDecodeSwitchClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.parent.activity, SoftVideoPlayerActivity.class);
    ArrayList localArrayList = new ArrayList();
    // The loop leaves only through the return below, after one URL has been added for each entry;
    // an empty videoItems yields an empty URL list.
    for (int i = 0; ; i++)
    {
      if (i >= this.parent.activity.videoItems.size())
      {
        localIntent.putStringArrayListExtra("urls", localArrayList);
        localIntent.putExtra("valid", this.parent.activity.validSeconds);
        localIntent.putExtra("videoType", this.parent.activity.videoType);
        localIntent.putExtra("isRealfilepath", this.parent.activity.isRealFilePath);
        localIntent.putExtra("assetName", this.parent.activity.assetName);
        localIntent.putExtra("assetId", this.parent.activity.assetId);
        localIntent.putExtra("assetType", this.parent.activity.assetType);
        localIntent.putExtra("itemId", this.parent.activity.itemId);
        localIntent.putExtra("idx", this.parent.activity.index);
        localIntent.putExtra("showtime", this.parent.activity.showTime);
        localIntent.putExtra("isOnline", this.parent.activity.isOnline);
        // When no referer is set, the extra is left out rather than sent as null.
        if (this.parent.activity.referer != null)
          localIntent.putExtra("referer", this.parent.activity.referer);
        this.parent.activity.startActivityForResult(localIntent, 1);
        this.parent.activity.finish();
        return;
      }
      localArrayList.add(Uri.parse(this.parent.activity.videoItems.get(i).url).toString());
    }
  }
}
