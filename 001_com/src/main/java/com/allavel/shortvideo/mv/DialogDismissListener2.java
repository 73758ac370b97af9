/*
 * Cancel-button listener for the name dialog. It finds the private mShowing field on the dialog's
 * superclass by reflection, sets it to true and dismisses. It then clears the name input and
 * cancels. Reflection failures are only printed, and the input is cleared and the dialog cancelled
 * in either case.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogDismissListener2
  implements DialogInterface.OnClickListener
{
  final SquareMusicActivity activity;

  DialogDismissListener2(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    try
    {
      // Mark the dialog as showing so that dismiss() really closes it
      Field localField = paramDialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
      localField.setAccessible(true);
      localField.set(paramDialogInterface, Boolean.valueOf(true));
      paramDialogInterface.dismiss();
    }
    catch (NoSuchFieldException localNoSuchFieldException)
    {
      localNoSuchFieldException.printStackTrace();
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
    }
    // Clearing the text means an abandoned name is not left in nameInput.
    this.activity.nameInput.setText("");
    paramDialogInterface.cancel();
  }
}
