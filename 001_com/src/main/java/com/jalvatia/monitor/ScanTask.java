package com.jalvatia.monitor;

import android.database.Cursor;

import java.io.File;
import java.util.TimerTask;

/**
 * Periodic scan: offers again to install the downloaded APKs that are not installed yet (at most
 * twice each, then MonitorUtil.checkAndDeleteFile deletes the file).
 */
class ScanTask extends TimerTask {

	private final ArchiveMonitorDownloadService service;

	ScanTask(ArchiveMonitorDownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		String dir = MonitorUtil.getDownloadDir();
		if (dir == null) {
			return;
		}
		Cursor cursor = DatabaseHelper.getInstance(service).query("statistic", new String[] { "filename" },
				"status<>2", null, null, null, null);
		synchronized (service.scanSuffixes) {
			service.scanSuffixes.clear();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String name = cursor.getString(0);
					String path = dir + File.separator + name;
					if (new File(path).exists() && MonitorUtil.checkAndDeleteFile(service, path)) {
						service.scanSuffixes.add(File.separator + name);
					}
				}
				cursor.close();
			}
		}
		synchronized (service.pendingPaths) {
			if (!service.pendingPaths.contains(dir)) {
				service.pendingPaths.add(dir);
			}
		}
		ArchiveMonitorDownloadService.scanPendingPaths(service, 0);
	}
}
