/*
 * Click handler that opens the activity's managed dialog with id 0 through Activity.showDialog.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {

	final MusicActivity activity;

	ShowDialogClickListener(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.showDialog(0);
	}
}
