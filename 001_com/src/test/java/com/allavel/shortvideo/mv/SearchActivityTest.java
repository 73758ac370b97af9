package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The search, started as the search box starts it: ACTION_SEARCH with the typed "query". */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private static SearchActivity search(String query) {
		Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), SearchActivity.class)
				.putExtra(SearchManager.QUERY, query);
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	private static String status(SearchActivity search) {
		return ((TextView) search.findViewById(R.id.Status)).getText().toString();
	}

	@Before
	public void startServerAndDownloads() {
		LocalServer.start();
		// the download service the screen binds
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
	}

	@Test
	public void searchFindsMvsInPagesAndTapPlaysOnToTheNext() {
		// "ng" is in the pinyin of more than a page of MVs
		SearchActivity search = search("ng");
		MainLooperWait.until("the first page", () -> search.getListAdapter().getCount() == 20);
		Matcher loaded = Pattern.compile("已加载20/(\\d+)条资源。").matcher(status(search));
		assertTrue(status(search), loaded.matches());
		int total = Integer.parseInt(loaded.group(1));
		assertTrue(total > 20);

		// showing the last row asks for the rest
		search.getListView().setSelection(19);
		MainLooperWait.until("the second page", () -> search.getListAdapter().getCount() == total);

		MusicItem first = (MusicItem) search.getListAdapter().getItem(0);
		MusicItem second = (MusicItem) search.getListAdapter().getItem(1);
		search.getListView().performItemClick(null, 0, 0);
		MainLooperWait.until("the player", () -> shadowOf(search).peekNextStartedActivityForResult() != null);
		Intent play = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals(first.getPlayUrl(), play.getStringExtra("referer"));

		// the player ends the MV: the next row plays
		shadowOf(search).receiveResult(play, Activity.RESULT_OK, null);
		MainLooperWait.until("the next MV", () -> shadowOf(search).peekNextStartedActivityForResult() != null);
		assertEquals(second.getPlayUrl(), shadowOf(search).getNextStartedActivityForResult().intent.getStringExtra("referer"));
	}

	@Test
	public void searchWithoutMatchSaysNothingWasFound() {
		SearchActivity search = search("zzzz");
		MainLooperWait.until("the answer", () -> status(search).equals(search.getString(R.string.search_null)));
		assertEquals(0, search.getListAdapter().getCount());
	}

	@Test
	public void aQueryIsKeptAndOfferedBackAsSuggestion() {
		search("雨后");
		// what the search box asks while "雨" is typed
		Uri suggest = Uri.parse("content://" + SearchSuggestionProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
		MainLooperWait.until("the suggestion", () -> {
			try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(suggest, null, null, new String[] { "雨" }, null)) {
				return c.moveToFirst() && "雨后".equals(c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY)));
			}
		});
	}
}
