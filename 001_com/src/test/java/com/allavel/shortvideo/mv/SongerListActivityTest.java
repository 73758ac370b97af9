package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hot singers tab: posters of one, two, then three singers a row; a poster opens the singer. */
@RunWith(RobolectricTestRunner.class)
public class SongerListActivityTest {

	@Test
	public void hotSingersInRowsOfOneTwoThree() {
		LocalServer.start();
		SongerListActivity singers = Robolectric
				.buildActivity(SongerListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SongerListActivity.class))
				.setup().get();
		MainLooperWait.until("the singers", () -> singers.singerGroups.size() > 0);

		assertEquals(1, singers.singerGroups.get(0).size());
		assertEquals(2, singers.singerGroups.get(1).size());
		assertEquals(3, singers.singerGroups.get(2).size());
		View first = singers.getListAdapter().getView(0, null, singers.getListView());
		assertEquals("林小雨", ((TextView) first.findViewById(R.id.testfir_text1)).getText().toString());
		assertEquals("热度:86微博/Hour", ((TextView) first.findViewById(R.id.testfir_texthot1)).getText().toString());

		first.findViewById(R.id.testfir_image1).performClick();
		Intent open = shadowOf(singers).getNextStartedActivity();
		assertEquals(SingerInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("林小雨", open.getStringExtra("singername"));
		assertEquals(86, open.getIntExtra("average", 0));
	}

	@Test
	public void aNextPageOfTenShowsItsTenthSinger() {
		LocalServer.start();
		SongerListActivity singers = Robolectric
				.buildActivity(SongerListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SongerListActivity.class))
				.setup().get();
		MainLooperWait.until("the singers", () -> singers.singerGroups.size() > 0);
		int rows = singers.singerGroups.size();

		// the next page, as SongerLoaderThread hands it over: ten singers
		ArrayList<SingerInfo> page = new ArrayList<SingerInfo>();
		for (int i = 1; i <= 10; i++) {
			SingerInfo singer = new SingerInfo();
			singer.setSingerName("歌手" + i);
			singer.setAverage(20 - i);
			page.add(singer);
		}
		singers.handler.obtainMessage(1, 2, 0, page).sendToTarget();
		MainLooperWait.until("the next page", () -> singers.singerGroups.size() > rows);

		ListAdapter list = singers.getListAdapter();
		View last = list.getView(list.getCount() - 1, null, singers.getListView());
		assertEquals("歌手10", ((TextView) last.findViewById(R.id.testthr_text1)).getText().toString());
		assertEquals(View.INVISIBLE, last.findViewById(R.id.testthr_text2).getVisibility());
		// binding the last row asks for the page after it: its answer is awaited here, not in a later test
		MainLooperWait.until("the page after it", () -> singers.footerView.findViewById(R.id.listLoading).getVisibility() == View.GONE);
	}
}
