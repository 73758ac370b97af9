/*
 * Negative-button handler for the soft-decode switch dialog; it does nothing, so the hard-decode
 * player stays as it was once the dialog closes.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class SoftDecodeCancelListener
  implements DialogInterface.OnClickListener
{
  final SoftDecodeSwitchClickListener parent;

  SoftDecodeCancelListener(SoftDecodeSwitchClickListener paramSoftDecodeSwitchClickListener)
  {
    this.parent = paramSoftDecodeSwitchClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
