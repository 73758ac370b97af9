package com.jalvatia.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The service's receiver for its notifications: "hide_notification" (the progress notification
 * was dismissed or clicked: stop updating it), "cancel_notification" (remove it) and
 * "install_package" (the finished notification was clicked: install the APK). Extra "url".
 */
class DownloadReceiver extends BroadcastReceiver {

	private final ArchiveMonitorDownloadService service;

	DownloadReceiver(ArchiveMonitorDownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String url = intent.getStringExtra("url");
		if (action == null || url == null) {
			return;
		}
		NotificationHolder holder = (NotificationHolder) service.notificationHolders.get(url);
		if (action.equals("hide_notification")) {
			if (holder != null) {
				holder.hidden = true;
			}
		} else if (action.equals("cancel_notification")) {
			if (holder != null) {
				service.notificationManager.cancel(holder.id);
				service.notificationHolders.remove(url);
			}
		} else if (action.equals("install_package")) {
			String path = MonitorUtil.getDownloadDir() + File.separator + Uri.decode(Uri.parse(url).getLastPathSegment());
			if (MonitorUtil.isValidApkFile(context, path)) {
				MonitorUtil.installApk(context, path, true);
			}
		}
	}
}
