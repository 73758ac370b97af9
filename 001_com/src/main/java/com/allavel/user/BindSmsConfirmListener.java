/*
 * Confirm button for the SMS unbind dialog: asks BindSmsService to unbind the current user's phone
 * and hands over the activity's bindHandler. The phone number is read from UserService at click
 * time, not when the dialog was built.
 */
package com.allavel.user;

import android.content.DialogInterface;

import com.allavel.user.sms.BindSmsService;

final class BindSmsConfirmListener
  implements DialogInterface.OnClickListener
{
  final BindClickListener listener;

  BindSmsConfirmListener(BindClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    BindSmsService.getInstance().unbind(this.listener.activity.activity, UserService.getInstance().getPhone(), this.listener.activity.bindHandler);
  }
}
