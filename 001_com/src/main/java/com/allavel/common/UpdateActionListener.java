/*
 * Button listener that starts downloading the package described by the stored KSAppInfo through
 * UpdateUtil.startDownload.
 */
package com.allavel.common;

import android.content.DialogInterface;

import com.allavel.ksfamily.KSAppInfo;

final class UpdateActionListener implements DialogInterface.OnClickListener {
	KSAppInfo updateInfo;
	
	
	UpdateActionListener(KSAppInfo updateInfo) {
		this.updateInfo = updateInfo;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
        UpdateUtil.startDownload(updateInfo);
	}
}
