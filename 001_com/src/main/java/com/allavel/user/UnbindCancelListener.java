/*
 * Negative button of the unbind dialog built by BindShareClickListener. Its empty handler leaves
 * the binding in place as the dialog closes.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class UnbindCancelListener
  implements DialogInterface.OnClickListener
{
  final BindShareClickListener clickListener;

  UnbindCancelListener(BindShareClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
