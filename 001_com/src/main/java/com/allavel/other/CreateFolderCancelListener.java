/*
 * Cancel button of the create-folder dialog. A click adds nothing beyond the dialog's own
 * dismissal, and the stored DownloadDirDialog is not read.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class CreateFolderCancelListener implements DialogInterface.OnClickListener {
	CreateFolderCancelListener(PreferenceSettingActivity.DownloadDirDialog parent){
		this.owner = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	} 
	
	final PreferenceSettingActivity.DownloadDirDialog owner;
}
