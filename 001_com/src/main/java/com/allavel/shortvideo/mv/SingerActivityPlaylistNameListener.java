/*
 * Handles the confirm button of the new-playlist dialog. A name that passes isValidPlaylistName
 * either posts a message with what = 5 when it holds special characters or goes to createDirectory
 * with 1. In both cases the input is cleared and the dialog closes. A name that fails the check
 * posts what = 6 with an error text and keeps the dialog open with the typed name put back.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;

import java.lang.reflect.Field;

final class SingerActivityPlaylistNameListener implements DialogInterface.OnClickListener {
    final SingerActivity activity;
    
    SingerActivityPlaylistNameListener(SingerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int id) {              
        // The dialog's private mShowing flag decides whether dismiss() really closes it
        try {   
            Field field = dialog.getClass().getSuperclass()
                .getDeclaredField("mShowing" );   
            field.setAccessible(true);
            
            String playlistName = activity.nameInput.getText().toString();
            if (activity.isValidPlaylistName(playlistName)) {
                if (MusicFormService.hasSpecialChars(playlistName)) {
                    Message msg = Message.obtain(activity.handler);
                    msg.what = 5;
                    msg.sendToTarget();                                     
                } else {
                    activity.createDirectory(playlistName, 1);
                }
                field.set(dialog, true);   
                activity.nameInput.setText("");   
                dialog.dismiss();
            } else {
                Message msg = Message.obtain(activity.handler);
                msg.what = 6;
                msg.obj = "歌单名最多只能输入12个汉字或24个字母";
                msg.sendToTarget();
                
                // With mShowing false, dismiss() returns without closing, so the dialog stays up
                // and the user can correct the name.
                field.set(dialog, false);   
                activity.nameInput.setText(playlistName);
                dialog.dismiss();
                CharSequence text = activity.nameInput.getText();
                // The cursor is moved to the end of the restored name, but only when the text is
                // Spannable.
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
