/*
 * List dialog handler that maps the clicked index to a playlist name in items and calls
 * addToMusicForm with that name and mode 2. The index must lie within items.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class ListItemAddClickListener
  implements DialogInterface.OnClickListener
{
  final PlaylistHandler holder;
  final String[] items;

  ListItemAddClickListener(PlaylistHandler paramActivityHolder, String[] paramArrayOfString)
  {
    this.holder = paramActivityHolder;
    this.items = paramArrayOfString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.holder.activity.addToMusicForm(this.items[paramInt], 2);
  }
}
