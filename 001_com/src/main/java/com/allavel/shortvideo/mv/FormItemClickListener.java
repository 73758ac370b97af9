/*
 * Dialog list listener that adds the current item to the form named at the clicked index, passing
 * mode 2 to addToForm.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class FormItemClickListener implements android.content.DialogInterface.OnClickListener {
	FormItemClickListener(MusicFormHandler handler, String[] items) {
		this.handler=handler;
		this.items=items;
	}

	@Override
	/** Adds the current item to the chosen form. */
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.addToForm(items[which], 2);
	}

	private MusicFormHandler handler;
	private String[] items;
}
