package com.jalvatia.monitor;

/**
 * Reports the install of a downloaded APK to the tracking server.
 */
class InstallTask implements Runnable {

	private final ArchiveMonitorDownloadService service;
	private final ArchiveStatReporter reporter;
	private final String packageName;

	InstallTask(ArchiveMonitorDownloadService service, ArchiveStatReporter reporter, String packageName) {
		this.service = service;
		this.reporter = reporter;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		reporter.reportInstalled(service, packageName);
	}
}
