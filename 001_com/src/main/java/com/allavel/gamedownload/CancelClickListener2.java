/*
 * Dialog button handler that, on any click, tells the service's listener, if one is set, that no
 * task was created by passing null.
 */
package com.allavel.gamedownload;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
	final GameDownloadService service;

	CancelClickListener2(GameDownloadService service) {
		this.service = service;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.service.listener != null) {
			this.service.listener.onTaskFinished((DownloadTask) null);
		}
	}
}
