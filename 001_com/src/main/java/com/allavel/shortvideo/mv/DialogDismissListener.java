/*
 * Dialog button handler that forces the dialog closed and empties the activity's form-name input.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	final ShortvideoTopActivity activity;
	
	DialogDismissListener(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface canceldialog, int whichButton) {
		try {
			// Sets the superclass's private mShowing flag to true by reflection, so the dismiss
			// that follows closes the dialog. If the field is missing, the stack trace is printed
			// and the input is still cleared and the dialog cancelled.
			Field field = canceldialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(canceldialog, true);
			canceldialog.dismiss();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		activity.musicFormNameInput.setText("");
		canceldialog.cancel();
	}
}
