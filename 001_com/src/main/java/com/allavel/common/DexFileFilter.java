/*
 * File-name filter that accepts names ending in ".dex"; the check is case-sensitive.
 */
package com.allavel.common;

import java.io.File;
import java.io.FilenameFilter;

final class DexFileFilter implements FilenameFilter {
	@Override
	public final boolean accept(File dir, String name) {
		return name.endsWith(".dex");
	}
}
