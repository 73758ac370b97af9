/*
 * Negative-button listener for the form picker. It only cancels the clicked dialog, so nothing is
 * added.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class CancelDialogListener2
  implements DialogInterface.OnClickListener
{
  final MusicFormMessageHandler handler;

  CancelDialogListener2(MusicFormMessageHandler paramMusicFormMessageHandler)
  {
    this.handler = paramMusicFormMessageHandler;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
