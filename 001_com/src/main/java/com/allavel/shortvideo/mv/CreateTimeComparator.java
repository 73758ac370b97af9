package com.allavel.shortvideo.mv;

import java.util.Comparator;

/**
 * Orders forms by creation time, oldest first; equal times compare as equal.
 */
final class CreateTimeComparator implements Comparator
{

	public final int compare(Object o1, Object o2)
	{
		final MusicForm musicForm1 = (MusicForm)o1;
		final MusicForm musicForm2 = (MusicForm)o2;
		return musicForm1.getCreateTime() > musicForm2.getCreateTime() ? 1
				: (musicForm1.getCreateTime() < musicForm2.getCreateTime() ? -1 : 0);
	}
}
