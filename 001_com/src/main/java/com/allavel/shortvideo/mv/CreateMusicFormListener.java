/*
 * Positive-button listener of the form picker. It opens dialog 3 and then posts message 4 to the
 * activity's mainHandler, carrying the next free directory name from MusicFormService.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;

final class CreateMusicFormListener
  implements DialogInterface.OnClickListener
{
  final MusicFormMessageHandler handler;

  CreateMusicFormListener(MusicFormMessageHandler paramMusicFormMessageHandler)
  {
    this.handler = paramMusicFormMessageHandler;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.handler.activity.showDialog(3);
    // nameInput is checked after showDialog(3), so the name is only posted once the input exists;
    // while it is still null no message is sent.
    if (this.handler.activity.nameInput != null)
    {
      Message localMessage = Message.obtain(this.handler.activity.mainHandler);
      localMessage.what = 4;
      localMessage.obj = MusicFormService.getNextNewDirectoryName(this.handler.activity.selfActivity);
      localMessage.sendToTarget();
    }
  }
}
