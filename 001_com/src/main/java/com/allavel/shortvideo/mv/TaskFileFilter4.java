/*
 * File-name filter that accepts only names ending in ".task"; the check is case-sensitive, and
 * neither the directory nor the service is consulted.
 */
package com.allavel.shortvideo.mv;

import java.io.File;
import java.io.FilenameFilter;

final class TaskFileFilter4 implements FilenameFilter {
	final DownloadService service;
	TaskFileFilter4(DownloadService downloadService) {
		super();
		service = downloadService;
	}

	@Override
	public final boolean accept(File dir, String filename) {
		return filename.endsWith(".task");
	}
}
