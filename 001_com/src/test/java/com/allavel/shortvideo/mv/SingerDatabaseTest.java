package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingerDatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void recentlyPlayedSingersAreCountedAndDeleted() {
		new SingerDatabase(context).saveSinger("A");
		new SingerDatabase(context).saveSinger("B");
		new SingerDatabase(context).saveSinger("B");

		List<Singer> singers = new SingerDatabase(context).loadSingers();
		assertEquals(2, singers.size());
		assertEquals("B", singers.get(0).getName());
		assertEquals(2, singers.get(0).getIndex());

		new SingerDatabase(context).deleteSinger("B");
		assertEquals(1, new SingerDatabase(context).loadSingers().size());
		new SingerDatabase(context).clearSingers();
		assertEquals(0, new SingerDatabase(context).loadSingers().size());
	}
}
