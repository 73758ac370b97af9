/*
 * Confirm button of the new-form-name dialog. A name within the length limit is either refused
 * with what=5 when it has special characters, or used to add the selected item with type 1; the
 * input is then cleared and the dialog closed. A name over the limit leaves the dialog open, with
 * the text restored and the cursor at its end.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;

import java.lang.reflect.Field;

final class SubmitNameClickListener implements DialogInterface.OnClickListener {
    final SingerInfoActivity activity;

    SubmitNameClickListener(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        try {
            // mShowing comes from the dialog's superclass. Its value when dismiss() runs decides
            // the outcome: true lets the dialog close, while false makes dismiss() leave it
            // showing.
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            String formName = activity.formNameInput.getText().toString();
            if (SingerInfoActivity.isWithinLengthLimit(formName)) {
                // A name with special characters sends what=5 to handler instead of adding a
                // form.
                if (MusicFormService.hasSpecialChars(formName)) {
                    Message msg = Message.obtain(activity.handler);
                    msg.what = 5;
                    msg.sendToTarget();
                } else {
                    SingerInfoActivity.addToMusicForm(activity, formName, 1);
                }

                field.set(dialog, true);
                activity.formNameInput.setText("");
                dialog.dismiss();
            } else {
                // The length error goes to formHandler, whose what=6 case shows it as a toast.
                Message msg = Message.obtain(activity.formHandler);
                msg.what = 6;
                msg.obj = "歌单名最多只能输入12个汉字或24个字母";
                msg.sendToTarget();
                // keep the dialog open so the name can be corrected
                field.set(dialog, false);
                activity.formNameInput.setText(formName);
                dialog.dismiss();
                // Restoring the text and moving the selection to its end lets the user carry on
                // editing from where the name ended.
                CharSequence text = activity.formNameInput.getText();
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
