/*
 * Click listener that opens the date picker, passing the edit activity as both arguments.
 */
package com.allavel.user;

import android.view.View;

final class EditUserClickListener implements View.OnClickListener {
	final EditUserActivity activity;

	EditUserClickListener(EditUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		EditUserActivity.showDatePicker(activity, activity);
	}
}
