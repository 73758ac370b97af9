/*
 * Positive-button listener for the new-form-name dialog. A name that passes isShortTitle either
 * posts message 6, when it has special characters, or is added through addToMusicForm with the
 * value 1; the dialog then closes and the input is cleared. A name that fails isShortTitle posts
 * message 7 with the length-limit text, and the dialog stays open with the text restored and the
 * cursor at its end. The reflected mShowing field decides whether dismiss() closes the dialog.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;

import java.lang.reflect.Field;

final class PlaylistNameConfirmListener
  implements DialogInterface.OnClickListener
{
  final SquareMusicActivity activity;

  PlaylistNameConfirmListener(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    try
    {
      // The field lookup comes first, so if it fails the error is printed and the name is never
      // read or sent.
      Field localField = paramDialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
      localField.setAccessible(true);
      String str = this.activity.nameInput.getText().toString();
      if (SquareMusicActivity.isShortTitle(str))
      {
        // A name with special characters is not added, yet the dialog still closes and the input
        // is cleared.
        if (MusicFormService.hasSpecialChars(str))
        {
          Message localMessage3 = Message.obtain(this.activity.mainHandler);
          localMessage3.what = 6;
          localMessage3.sendToTarget();
        }
        else
        {
          SquareMusicActivity.addToMusicForm(this.activity, str, 1);
        }
        // Let dismiss() close the dialog
        localField.set(paramDialogInterface, Boolean.valueOf(true));
        this.activity.nameInput.setText("");
        paramDialogInterface.dismiss();
        return;
      }
      Message localMessage1 = Message.obtain(this.activity.mainHandler);
      localMessage1.what = 7;
      localMessage1.obj = "歌单名最多只能输入12个汉字或24个字母";
      localMessage1.sendToTarget();
      // Keep the dialog open so that the name can be corrected
      localField.set(paramDialogInterface, Boolean.valueOf(false));
      this.activity.nameInput.setText(str);
      paramDialogInterface.dismiss();
      // The cursor is moved to the end of the restored name so that typing continues after it.
      CharSequence localCharSequence = this.activity.nameInput.getText();
      if (localCharSequence instanceof Spannable)
        Selection.setSelection((Spannable)localCharSequence, localCharSequence.length());
      return;
    }
    catch (NoSuchFieldException localNoSuchFieldException)
    {
      localNoSuchFieldException.printStackTrace();
      return;
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
    }
  }
}
