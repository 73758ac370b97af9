/*
 * Negative-button listener for the search activity's name dialog: it forces the dialog's private
 * mShowing flag to true by reflection, dismisses it, clears the name input and cancels.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogDismissListener3 implements DialogInterface.OnClickListener {
	final SearchActivity activity;

	DialogDismissListener3(SearchActivity searchactivity) {
		super();
		activity = searchactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Field field;
		try {
			// SearchInputDialogListener sets mShowing to false to keep the dialog open, so it is
			// set back to true here before dismiss() is called.
			field = dialoginterface.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialoginterface, Boolean.valueOf(true));
			dialoginterface.dismiss();
		} catch (NoSuchFieldException nosuchfieldexception) {
			nosuchfieldexception.printStackTrace();
		} catch (IllegalAccessException illegalaccessexception) {
			illegalaccessexception.printStackTrace();
		}
		// The input is cleared even when the reflection step threw.
		activity.musicFormNameInput.setText("");
		dialoginterface.cancel();
	}
}
