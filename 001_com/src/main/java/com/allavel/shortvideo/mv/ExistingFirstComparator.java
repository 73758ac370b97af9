package com.allavel.shortvideo.mv;

import java.util.Comparator;
import java.util.List;

/**
 * Puts forms whose names are in existList (the default form names) after the others. It compares
 * the directory names of both forms and returns 0 when both or neither are in existList.
 */
final class ExistingFirstComparator implements Comparator
{

	ExistingFirstComparator(List list)
	{
		existList = list;
	}
	final List existList;
    
	public final int compare(Object o1, Object o2) {
		MusicForm musicForm1 = (MusicForm) o1;
		MusicForm musicForm2 = (MusicForm) o2;
		boolean exists1 = existList.contains(musicForm1.getDirectoryName());
		boolean exists2 = existList.contains(musicForm2.getDirectoryName());
		if (exists1 == exists2)
			return 0;
		else if (exists1)
			return 1;
		else
			return -1;
	}
}
