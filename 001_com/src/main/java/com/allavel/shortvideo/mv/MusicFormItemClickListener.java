/*
 * Item listener for the form picker. The clicked index selects a name from the same array shown in
 * the list, and that name goes to SquareMusicActivity.addToMusicForm with the value 2; the
 * typed-name path in PlaylistNameConfirmListener passes 1.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class MusicFormItemClickListener
  implements DialogInterface.OnClickListener
{
  final MusicFormMessageHandler handler;
  final String[] names;

  MusicFormItemClickListener(MusicFormMessageHandler paramMusicFormMessageHandler, String[] paramArrayOfString)
  {
    this.handler = paramMusicFormMessageHandler;
    this.names = paramArrayOfString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    SquareMusicActivity.addToMusicForm(this.handler.activity, this.names[paramInt], 2);
  }
}
