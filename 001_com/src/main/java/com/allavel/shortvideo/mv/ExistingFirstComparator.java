package com.allavel.shortvideo.mv;

import java.util.Comparator;
import java.util.List;

/**
 * Intended to put forms whose names are in existList first, but it compares a name for the first
 * form and the whole form for the second, and never returns 0.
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
		if (existList.contains(musicForm1.getDirectoryName()) && !existList.contains(musicForm2))
			return 1;
		else
			return -1;
	}
}
