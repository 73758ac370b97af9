/*
 * Filename filter that accepts only names ending in ".task", case-sensitively; the folder argument
 * is ignored.
 */
package com.allavel.shortvideo.mv;

import java.io.File;
import java.io.FilenameFilter;

final class TaskFileFilter implements FilenameFilter
{

	TaskFileFilter()
	{
	}

	public final boolean accept(File folder, String filename)
	{
		if (filename.endsWith(".task"))
			return true;
		else
			return false;
	}
}
