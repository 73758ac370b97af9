/*
 * Dialog button handler that forces the dialog to close and then empties the playlist-name input.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ClearInputDialogListener
  implements DialogInterface.OnClickListener
{
  final ShortvideoPaiHangListActivity activity;

  ClearInputDialogListener(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity)
  {
    this.activity = paramShortvideoPaiHangListActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The field is looked up on the superclass of the dialog's runtime class, so this only works
    // when that superclass declares mShowing.
    try
    {
      // Setting the dialog's mShowing flag back to true lets dismiss() close it
      Field localField = paramDialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
      localField.setAccessible(true);
      localField.set(paramDialogInterface, Boolean.valueOf(true));
      paramDialogInterface.dismiss();
    }
    catch (NoSuchFieldException localNoSuchFieldException)
    {
      // If the field is missing or cannot be set, the trace is printed and the code still clears
      // the input and cancels the dialog below.
      localNoSuchFieldException.printStackTrace();
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
    }
    // Clearing nameInput here keeps a rejected or abandoned name from appearing the next time the
    // dialog is shown.
    this.activity.nameInput.setText("");
    paramDialogInterface.cancel();
  }
}
