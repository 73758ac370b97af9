package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Singers: the types (SingerMainActivity), the singers of a type, the MVs of a singer. */
@RunWith(RobolectricTestRunner.class)
public class SingerListActivityTest {

	@Before
	public void startServerAndDownloads() {
		LocalServer.start();
		// the download service SingerActivity binds
		Application app = RuntimeEnvironment.getApplication();
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
	}

	private static SingerActivity singer(String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingerActivity.class).putExtra("singername", name);
		SingerActivity singer = Robolectric.buildActivity(SingerActivity.class, intent).setup().get();
		MainLooperWait.until("the singer's MVs", () -> singer.getListAdapter().getCount() > 0);
		return singer;
	}

	private static SingerListActivity singerList(String language) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingerListActivity.class).putExtra("language", language);
		return Robolectric.buildActivity(SingerListActivity.class, intent).setup().get();
	}

	@Test
	public void typeThenLetterThenSingerShowsTheSingersMvsAndPlaysOnToTheNext() {
		SingerMainActivity main = Robolectric.buildActivity(SingerMainActivity.class).setup().get();
		MainLooperWait.until("the singer types", () -> main.getListAdapter().getCount() == 5);
		assertEquals("内地歌手", ((RankedItem) main.getListAdapter().getItem(0)).getTitle());

		main.getListView().performItemClick(null, 0, 0);
		Intent toList = shadowOf(main).getNextStartedActivity();
		assertEquals("1", toList.getStringExtra("language"));
		SingerListActivity list = Robolectric.buildActivity(SingerListActivity.class, toList).setup().get();
		MainLooperWait.until("the singers of the type", () -> list.singerListView.getCount() == 3);

		// the letter S: 苏晴 (suqing)
		list.letterList.performItemClick(null, 18, 18);
		assertEquals(1, list.singerListView.getCount());
		list.singerListView.performItemClick(null, 0, 0);
		Intent toSinger = shadowOf(list).getNextStartedActivity();
		assertEquals("苏晴", toSinger.getStringExtra("singername"));

		SingerActivity singer = Robolectric.buildActivity(SingerActivity.class, toSinger).setup().get();
		MainLooperWait.until("the singer's MVs", () -> singer.getListAdapter().getCount() >= 2);
		for (int i = 0; i < singer.getListAdapter().getCount(); i++) {
			assertEquals("苏晴", ((MusicItem) singer.getListAdapter().getItem(i)).getSinger());
		}
		MusicItem first = (MusicItem) singer.getListAdapter().getItem(0);
		MusicItem second = (MusicItem) singer.getListAdapter().getItem(1);
		// what the screens before started
		while (shadowOf(singer).getNextStartedActivityForResult() != null) {
		}
		singer.getListView().performItemClick(null, 0, 0);
		MainLooperWait.until("the player", () -> shadowOf(singer).peekNextStartedActivityForResult() != null);
		Intent play = shadowOf(singer).getNextStartedActivityForResult().intent;
		assertEquals(first.getPlayUrl(), play.getStringExtra("referer"));
		// the player ends the MV: the next row plays
		shadowOf(singer).receiveResult(play, Activity.RESULT_OK, null);
		MainLooperWait.until("the next MV", () -> shadowOf(singer).peekNextStartedActivityForResult() != null);
		assertEquals(second.getPlayUrl(), shadowOf(singer).getNextStartedActivityForResult().intent.getStringExtra("referer"));
	}

	@Test
	public void aPlayedSingerIsRecentlyPlayedUntilDeleted() {
		SingerActivity singer = singer("林小雨");
		singer.getListView().performItemClick(null, 0, 0);

		SingerListActivity list = singerList("1");
		MainLooperWait.until("the singers of the type", () -> list.singerListView.getCount() == 3);
		shadowOf(list).clickMenuItem(1);
		MainLooperWait.until("the recently played", () -> list.singerListView.getCount() == 1);
		assertEquals("林小雨", ((Singer) list.singerListView.getItemAtPosition(0)).getName());
		assertTrue(list.deletable);

		// long press, "删除"
		list.singerListView.getOnItemLongClickListener().onItemLongClick(list.singerListView, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		MainLooperWait.until("the deletion", () -> new SingerDatabase(list).loadSingers().isEmpty());
		MainLooperWait.until("the emptied list", () -> list.singerListView.getCount() == 0);
	}
}
