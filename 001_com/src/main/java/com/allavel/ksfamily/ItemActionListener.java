package com.allavel.ksfamily;

import android.content.DialogInterface;

/**
 * Dialog action for one app: install states 0 and 2 start a download, state 1 launches the
 * installed app.
 */
final class ItemActionListener implements DialogInterface.OnClickListener {
	
	final KSFamilyListActivity activity;
	final KSAppInfo item;
	
	ItemActionListener(KSFamilyListActivity activity, KSAppInfo item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {	
		if (item.getInstallState() == 0 || item.getInstallState() == 2) {		
				dialog.dismiss();
			activity.updateOrInstallApp(item);
		
		} else if (item.getInstallState() == 1) {
			activity.startApp(item.getPackageName());
		}
	}
}
