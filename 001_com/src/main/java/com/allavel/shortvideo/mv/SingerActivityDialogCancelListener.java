/*
 * Handles the cancel button of the playlist-name dialog: it forces the dialog to close, clears the
 * name input, then cancels the dialog.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class SingerActivityDialogCancelListener implements DialogInterface.OnClickListener {
    final SingerActivity activity;
    
    SingerActivityDialogCancelListener(SingerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int id) {                           
        // Resetting the dialog's private mShowing flag lets dismiss() close it again
        try {   
            // The field is looked up on the superclass of the dialog's runtime class; setting it
            // to true before dismiss() lets the dialog close even if the confirm listener left it
            // false, and a failed lookup still falls through to the clearing and cancel below.
            Field field = dialog.getClass().getSuperclass()
                .getDeclaredField("mShowing" );   
            field.setAccessible(true);   
            field.set(dialog, true);   
            dialog.dismiss();   
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }                                  
        activity.nameInput.setText("");                        
        dialog.cancel();
    }
}
