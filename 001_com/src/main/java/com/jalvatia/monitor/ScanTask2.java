/*
 * Runnable that drops its thread to background priority, then calls the service's scanForApk with
 * the stored path.
 */
package com.jalvatia.monitor;

import android.os.Process;

class ScanTask2 implements Runnable {

	final ArchiveMonitorDownloadService service;
	final String path;
	final int mode;

    ScanTask2(ArchiveMonitorDownloadService service, String path, int mode) {
		this.service = service;
		this.path = path;
		this.mode = mode;
    }

    @Override
    public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		service.scanForApk(path);
    }
}
