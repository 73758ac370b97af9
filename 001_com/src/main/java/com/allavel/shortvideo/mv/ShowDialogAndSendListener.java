/*
 * Dialog handler that shows dialog 3. When nameInput exists, it also sends refreshHandler a what-4
 * message carrying the name returned by MusicFormService.getNextNewDirectoryName.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;

final class ShowDialogAndSendListener implements DialogInterface.OnClickListener
{
  final PlaylistHandler holder;

  ShowDialogAndSendListener(PlaylistHandler paramActivityHolder)
  {
    this.holder = paramActivityHolder;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.holder.activity.showDialog(3);
    if (this.holder.activity.nameInput != null)
    {
      Message localMessage = Message.obtain(this.holder.activity.refreshHandler);
      localMessage.what = 4;
      localMessage.obj = MusicFormService.getNextNewDirectoryName(this.holder.activity.activity);
      localMessage.sendToTarget();
    }
  }
}
