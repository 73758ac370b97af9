/*
 * Positive-button listener of the market update dialog that starts the download for its KSAppInfo
 * through UpdateUtil.startDownload.
 */
package com.allavel.common;

import android.content.DialogInterface;

import com.allavel.ksfamily.KSAppInfo;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	KSAppInfo updateInfo;
	
	UpdateConfirmListener(UpdateMessageHandler owner, KSAppInfo updateInfo) {
		this.updateInfo = updateInfo;
	}
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        UpdateUtil.startDownload(updateInfo);
        
	}
}
