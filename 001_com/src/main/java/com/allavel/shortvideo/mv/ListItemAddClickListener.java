package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class ListItemAddClickListener
  implements DialogInterface.OnClickListener
{
  final ActivityHolder holder;
  final String[] items;

  ListItemAddClickListener(ActivityHolder paramActivityHolder, String[] paramArrayOfString)
  {
    this.holder = paramActivityHolder;
    this.items = paramArrayOfString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The click index picks the playlist name directly, so items must match the dialog's row
    // order.
    ShortvideoPaiHangListActivity.addToPlaylist(this.holder.activity, this.items[paramInt], 2);
  }
}
