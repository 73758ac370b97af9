/*
 * Cancel button for the SMS unbind confirmation. Its empty handler leaves the bound phone
 * unchanged.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class BindSmsCancelListener
  implements DialogInterface.OnClickListener
{
  final BindClickListener listener;

  BindSmsCancelListener(BindClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
