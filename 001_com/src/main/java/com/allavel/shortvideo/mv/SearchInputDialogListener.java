package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;

import java.lang.reflect.Field;

final class SearchInputDialogListener implements DialogInterface.OnClickListener {
    final SearchActivity activity;

    SearchInputDialogListener(SearchActivity searchactivity) {
        super();
        activity = searchactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Field field;
        try {
            // The field lookup comes first. If it fails, nothing below runs, so nothing is added
            // and the typed text stays.
            field = dialoginterface.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            String s = activity.musicFormNameInput.getText().toString();
            // Too-long input sends message 7 and returns with the text restored, skipping the
            // add.
            if (!SearchActivity.isShortQuery(s)) {
                Message message = Message.obtain(activity.dataHandler);
                message.what = 7;
                message.obj = "歌单名最多只能输入12个汉字或24个字母";
                message.sendToTarget();
                // keep the dialog open so the name can be corrected
                field.set(dialoginterface, Boolean.valueOf(false));
                activity.musicFormNameInput.setText(s);
                dialoginterface.dismiss();
                return;
            }
            // Input with special characters sends message 6 (handled by uiHandler) instead of
            // adding, but still closes the dialog and clears the text.
            if (MusicFormService.hasSpecialChars(s)) {
                Message message1 = Message.obtain(activity.uiHandler);
                message1.what = 6;
                message1.sendToTarget();
            } else {
                SearchActivity.addToPlaylist(activity, s, 1);
            }
            field.set(dialoginterface, Boolean.valueOf(true));
            activity.musicFormNameInput.setText("");
            dialoginterface.dismiss();
        } catch (NoSuchFieldException nosuchfieldexception) {
            nosuchfieldexception.printStackTrace();
        } catch (IllegalAccessException illegalaccessexception) {
            illegalaccessexception.printStackTrace();
        }
    }
}
