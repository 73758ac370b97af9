/*
 * Click listener for a view inside the download directory dialog that dismisses that dialog.
 */
package com.allavel.other;

import android.view.View;

final class ServiceDialogDismissListener implements View.OnClickListener {
	final PreferenceSettingActivity.DownloadDirDialog dialog;

	ServiceDialogDismissListener(
			PreferenceSettingActivity.DownloadDirDialog owner) {
		dialog = owner;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
