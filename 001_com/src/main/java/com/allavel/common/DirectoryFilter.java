/*
 * File filter used when listing subfolders for cleanup: it accepts only directories and rejects
 * null entries.
 */
package com.allavel.common;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
	// 只返回文件夹
	public final boolean accept(File f) {
		if(f==null) return false;
		return f.isDirectory();
	}
}
