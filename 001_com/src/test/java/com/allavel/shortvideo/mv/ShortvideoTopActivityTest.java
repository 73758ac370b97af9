package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allavel.videoplayer.HardVideoPlayerActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The top list (datatype 1) and the newest MVs (datatype 2), started as the start screen's tabs start them. */
@RunWith(RobolectricTestRunner.class)
public class ShortvideoTopActivityTest {

	private static ShortvideoTopActivity start(int datatype) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortvideoTopActivity.class).putExtra("datatype", datatype);
		return Robolectric.buildActivity(ShortvideoTopActivity.class, intent).setup().get();
	}

	@Before
	public void startServer() {
		LocalServer.start();
	}

	@Test
	public void topListShowsTheMostPlayedTapPlaysAndRefreshReloads() {
		ShortvideoTopActivity top = start(1);
		MainLooperWait.until("the top list", () -> top.getListAdapter().getCount() > 0);

		MusicItem first = (MusicItem) top.getListAdapter().getItem(0);
		assertEquals("雨后的街", first.getAssetName());
		View row = top.getListAdapter().getView(0, null, top.getListView());
		assertEquals("林小雨", ((TextView) row.findViewById(R.id.toptext2)).getText().toString());
		assertEquals(first.getPlayCount() + " 次   来自:示例视频A", ((TextView) row.findViewById(R.id.countText)).getText().toString());

		top.getListView().performItemClick(row, 0, 0);
		MainLooperWait.until("the player", () -> shadowOf(top).peekNextStartedActivityForResult() != null);
		Intent play = shadowOf(top).getNextStartedActivityForResult().intent;
		assertEquals(HardVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(first.getPlayUrl(), play.getStringExtra("referer"));
		assertTrue(play.getStringArrayListExtra("urls").get(0).startsWith("http://media.videoportal.example/media/mv1001/"));

		int count = top.getListAdapter().getCount();
		shadowOf(top).clickMenuItem(R.id.menu_refresh);
		assertEquals(0, top.getListAdapter().getCount());
		MainLooperWait.until("the reloaded list", () -> top.getListAdapter().getCount() == count);
	}

	@Test
	public void newestComesInPagesOfTwentyAndTheRowMenuShares() {
		// in touch mode, as on a phone: only the rows on screen are bound until the user scrolls
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		ShortvideoTopActivity newest = start(2);
		MainLooperWait.until("the first page", () -> newest.getListAdapter().getCount() == 20);

		// reaching the last row asks the index for the rest (30 playable MVs)
		newest.getListView().setSelection(19);
		MainLooperWait.until("the second page", () -> newest.getListAdapter().getCount() == 30);

		MusicItem item = (MusicItem) newest.getListAdapter().getItem(3);
		newest.getListAdapter().getView(3, null, newest.getListView()).findViewById(R.id.moremenuimage).performClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(6, menu.getListView().getCount());
		shadowOf(menu).clickOnItem(2);
		Intent share = shadowOf(newest).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith(item.getAssetName() + " " + item.getPlayUrl()));
	}
}
