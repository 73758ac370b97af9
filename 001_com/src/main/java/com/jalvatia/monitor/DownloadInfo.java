package com.jalvatia.monitor;

/**
 * One row of the config table.
 */
class DownloadInfo {

	private final String fileName;
	private final String url;
	private final int status;
	private final int netType;

	DownloadInfo(String fileName, String url, int status, int netType) {
		this.fileName = fileName;
		this.url = url;
		this.status = status;
		this.netType = netType;
	}

	String getFileName() {
		return fileName;
	}

	String getUrl() {
		return url;
	}

	int getStatus() {
		return status;
	}

	/**
	 * 1 when the download waits for wifi.
	 */
	int getNetType() {
		return netType;
	}
}
