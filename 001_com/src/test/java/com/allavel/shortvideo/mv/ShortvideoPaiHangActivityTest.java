package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The charts tab, and a chart's MVs opened from it. */
@RunWith(RobolectricTestRunner.class)
public class ShortvideoPaiHangActivityTest {

	@Test
	public void chartsThenTheListOfOneChart() {
		LocalServer.start();
		ShortvideoPaiHangActivity charts = Robolectric
				.buildActivity(ShortvideoPaiHangActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShortvideoPaiHangActivity.class))
				.setup().get();
		MainLooperWait.until("the charts", () -> charts.getListAdapter().getCount() == 5);

		int hot = 0;
		while (!"热播榜".equals(((RankedItem) charts.getItem2(hot)).getTitle())) {
			hot++;
		}
		charts.getListView().performItemClick(null, hot, hot);
		Intent open = shadowOf(charts).getNextStartedActivity();
		assertEquals(ShortvideoPaiHangListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra("toptype"));

		ShortvideoPaiHangListActivity chart = Robolectric.buildActivity(ShortvideoPaiHangListActivity.class, open).setup().get();
		MainLooperWait.until("the chart's MVs", () -> chart.getListAdapter().getCount() == 20);
		MusicItem first = (MusicItem) chart.getListAdapter().getItem(0);
		assertEquals("雨后的街", first.getAssetName());
		assertEquals(1, first.getTopSort());
	}

	@Test
	public void tapOnTheChartsFooterRowPlaysNothing() {
		LocalServer.start();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ShortvideoPaiHangListActivity.class).putExtra("toptype", "2");
		ShortvideoPaiHangListActivity chart = Robolectric.buildActivity(ShortvideoPaiHangListActivity.class, open).setup().get();
		MainLooperWait.until("the chart's MVs", () -> chart.getListAdapter().getCount() == 20);

		// the footer row comes after the 20 MVs
		int footer = chart.getListView().getCount() - 1;
		assertEquals(20, footer);
		chart.getListView().performItemClick(chart.footerView, footer, footer);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(chart).getNextStartedActivity());
	}
}
