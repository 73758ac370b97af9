/*
 * Orders File objects by name with String.compareTo, which is case-sensitive and lexicographic.
 * Any non-File argument throws ClassCastException.
 */
package com.allavel.shortvideo.mv;

import java.io.File;
import java.util.Comparator;

/** 按文件名排序 */
final class FileNameComparator implements Comparator {
	FileNameComparator(DownloadService service){
		this.service=service;
	}

	@Override
	public int compare(Object o1, Object o2) {
		File file1 = (File) o1;
		File file2 = (File) o2;
		return file1.getName().compareTo(file2.getName());
	}
	
	private DownloadService service;
}
