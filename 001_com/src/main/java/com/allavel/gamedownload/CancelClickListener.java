/*
 * Dialog button handler that passes the mobile-network warning to the service's listener with a
 * null argument, but only when a listener is attached.
 */
package com.allavel.gamedownload;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final GameDownloadService service;
	
	CancelClickListener(GameDownloadService service) {
		this.service = service;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		if (service.listener != null) {
			service.listener.onMobileNetworkWarning(null);	
		}
	}
}
