/*
 * Handles the cancel button of the new-playlist name dialog. It marks the dialog as showing
 * through the mShowing field declared on the dialog's superclass, so that dismiss really closes
 * it, then clears the activity's name input and cancels the dialog.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class AddFormCancelListener implements
		android.content.DialogInterface.OnClickListener {
	
	final ShortvideoActivity activity;
	
	AddFormCancelListener(ShortvideoActivity mvActivity) {
		activity = mvActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int paramInt) {
		try {
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			// mShowing为true时dismiss()才会关闭弹窗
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
