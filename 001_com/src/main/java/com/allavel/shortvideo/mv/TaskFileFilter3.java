/*
 * File name filter that accepts only names ending in ".task". The match is case-sensitive, so
 * "a.TASK" is rejected.
 */
package com.allavel.shortvideo.mv;

import java.io.File;
import java.io.FilenameFilter;

final class TaskFileFilter3 implements FilenameFilter {

	final DownloadService service;
	
	TaskFileFilter3(DownloadService service){
		this.service=service;
	}
	
	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".task");
	}
	
}
