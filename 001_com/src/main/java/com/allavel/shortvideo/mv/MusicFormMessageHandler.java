/*
 * Main-thread handler for the music form dialogs. Message 6 toasts that the form name contains
 * special characters. Message 2 opens a picker built from a String[] of form names, or shows
 * dialog 3 when the array is null. Message 4 sets a String as the name input's hint, and 7 toasts
 * a String obj. Every message, handled or not, is then passed to the base Handler.
 */
package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MusicFormMessageHandler extends Handler
{
  final SquareMusicActivity activity;

  MusicFormMessageHandler(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      break;
    case 6:
      Toast.makeText(this.activity.selfActivity, "歌单名包含特殊字符，不能添加", Toast.LENGTH_SHORT).show();
      break;
    case 2:
      String[] arrayOfString = (String[])paramMessage.obj;
      // With no names there is nothing to pick, so dialog 3 is shown instead of a picker.
      if (arrayOfString == null)
      {
        this.activity.showDialog(3);
      }
      else
      {
        // In the picker, tapping an item adds the current item to that form, the positive button
        // starts the new-form flow and the negative button cancels.
        new AlertDialog.Builder(this.activity.selfActivity).setTitle(this.activity.getString(R.string.added_musicform))
          .setItems(arrayOfString, new MusicFormItemClickListener(this, arrayOfString))
          .setPositiveButton(this.activity.getString(R.string.add_new_musicform), new CreateMusicFormListener(this))
          .setNegativeButton(this.activity.getString(R.string.cancel_add), new CancelDialogListener2(this)).show();
      }
      break;
    case 4:
      // The hint is dropped when nameInput does not exist yet.
      if (this.activity.nameInput != null)
        this.activity.nameInput.setHint((String)paramMessage.obj);
      break;
    case 7:
      String str = (String)paramMessage.obj;
      Toast.makeText(this.activity.selfActivity, str, Toast.LENGTH_SHORT).show();
    }
    super.handleMessage(paramMessage);
  }
}
