/*
 * Confirm handler for the new-playlist name dialog. It checks nameInput with isShortTitle, then
 * either reports special characters, calls addToMusicForm with mode 1, or posts a length error. It
 * decides whether the dialog closes by setting the private mShowing field through reflection
 * before dismiss().
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;

import java.lang.reflect.Field;

final class ValidateNameDialogListener
  implements DialogInterface.OnClickListener
{
  final ShortvideoPaiHangListActivity activity;

  ValidateNameDialogListener(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity)
  {
    this.activity = paramShortvideoPaiHangListActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    try
    {
      // The mShowing flag decides whether dismiss() really closes the dialog
      Field localField = paramDialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
      localField.setAccessible(true);
      String str2 = this.activity.nameInput.getText().toString();
      // isShortTitle decides the length check. The error text in the other branch gives the limit
      // as 12 Chinese characters or 24 letters.
      if (ShortvideoPaiHangListActivity.isShortTitle(str2))
      {
        // A name with special characters posts what 5 to refreshHandler instead of being added,
        // yet the dialog still closes and the input is cleared.
        if (MusicFormService.hasSpecialChars(str2))
        {
          Message localMessage2 = Message.obtain(this.activity.refreshHandler);
          localMessage2.what = 5;
          localMessage2.sendToTarget();
        }
        else
        {
          this.activity.addToMusicForm(str2, 1);
        }
        localField.set(paramDialogInterface, Boolean.valueOf(true));
        this.activity.nameInput.setText("");
        paramDialogInterface.dismiss();
      }
      else
      {
        Message localMessage1 = Message.obtain(this.activity.refreshHandler);
        localMessage1.what = 6;
        localMessage1.obj = "歌单名最多只能输入12个汉字或24个字母";
        localMessage1.sendToTarget();
        // With mShowing false the following dismiss() leaves the dialog open, so the user can edit
        // the rejected name.
        localField.set(paramDialogInterface, Boolean.valueOf(false));
        this.activity.nameInput.setText(str2);
        paramDialogInterface.dismiss();
        // The rejected text is put back and the cursor is moved to its end, so typing continues
        // where the name ends.
        CharSequence localCharSequence = this.activity.nameInput.getText();
        if ((localCharSequence instanceof Spannable))
          Selection.setSelection((Spannable)localCharSequence, localCharSequence.length());
      }
    }
    catch (NoSuchFieldException localNoSuchFieldException)
    {
      // If the field lookup fails, nothing in the try has run yet. No name is added, no message is
      // posted and the input stays as typed.
      localNoSuchFieldException.printStackTrace();
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
    }
  }
}
