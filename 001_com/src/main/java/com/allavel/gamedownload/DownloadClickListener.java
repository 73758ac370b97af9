/*
 * Dialog button handler that, on any click, passes the link it was built with to the service's
 * downloadInBackground.
 */
package com.allavel.gamedownload;

import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	final GameDownloadService service;
	final String url;

	DownloadClickListener(GameDownloadService service, String url) {
		this.service = service;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.service.downloadInBackground(this.url);
	}
}
