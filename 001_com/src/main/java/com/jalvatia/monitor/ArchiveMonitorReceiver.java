package com.jalvatia.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Manifest receiver: hands network changes, unlocks (to resume downloads) and package installs
 * (extra "packagename", to report the install) to ArchiveMonitorDownloadService.
 */
public class ArchiveMonitorReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		Intent service = new Intent(context, ArchiveMonitorDownloadService.class);
		service.setAction(action);
		if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			Uri data = intent.getData();
			if (data == null) {
				return;
			}
			service.putExtra("packagename", data.getSchemeSpecificPart());
		}
		context.startService(service);
	}
}
