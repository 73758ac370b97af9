package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
}
