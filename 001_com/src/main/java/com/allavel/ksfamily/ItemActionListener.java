/*
 * Dialog choice handler for one app entry. Status 0 or 2 dismisses the dialog and starts its
 * download, status 1 launches the installed app by package name, and any other status does
 * nothing.
 */
package com.allavel.ksfamily;

import android.content.DialogInterface;

final class ItemActionListener implements DialogInterface.OnClickListener {
	
	final KSFamilyListActivity activity;
	final KSAppInfo item;
	
	ItemActionListener(KSFamilyListActivity activity, KSAppInfo item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {	
		if (item.getStatus() == 0 || item.getStatus() == 2) {		
				dialog.dismiss();
			KSFamilyListActivity.startDownload(activity, item);
		
		} else if (item.getStatus() == 1) {
			KSFamilyListActivity.launchApp(activity, item.getPackageName());
		}
	}
}
