/*
 * Clears the form-name input, then closes the dialog it belongs to.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ClearInputClickListener implements DialogInterface.OnClickListener {
    final SingerInfoActivity activity;

    ClearInputClickListener(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        try {
            // Setting the superclass's mShowing field to true makes dismiss() close the dialog
            // even after SubmitNameClickListener set it false to hold the dialog open. A missing
            // field only prints a stack trace.
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
            dialog.dismiss();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        activity.formNameInput.setText("");
        dialog.cancel();
    }
}
