/*
 * Confirm-button listener that starts upgrading the current app through UpdateManager, reporting
 * to UpdateUtil.appDownloadListener; nothing happens while UpdateUtil.context is null.
 */
package com.allavel.common;

import android.content.DialogInterface;

import com.b.smartupdate.UpdateManager;

final class InstallConfirmListener implements DialogInterface.OnClickListener {
	

	InstallConfirmListener() {
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {

		if (UpdateUtil.context != null) {
			// Initialises once with channel "1" and logging on; markKsLibsReady makes later paths
			// skip their own setup.
			if (!UpdateUtil.kslibsReady) {
				UpdateUtil.enabled = UpdateManager.getInstance().initChannel(UpdateUtil.context, "1");
				UpdateManager.getInstance().setLogEnabled(true);
				UpdateManager.getInstance().setDebugEnabled(true);
				UpdateUtil.markKsLibsReady();
			}
			UpdateManager.getInstance().upgradeCurrentApp(UpdateUtil.context,
					UpdateUtil.appDownloadListener);

		}
	}
}
