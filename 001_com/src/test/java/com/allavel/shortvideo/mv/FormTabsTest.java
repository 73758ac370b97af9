package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.allavel.common.ApiUrls;
import com.allavel.common.HttpUtils;
import com.allavel.user.SocialTestSupport;
import com.allavel.user.UserService;
import com.allavel.user.favorite.CloudFavorites;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The music form tabs (FavoritesTabActivity, as the navigation bar opens it): the square of shared
 * forms, the favourite forms and my forms, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class FormTabsTest {

	@Before
	public void bindDownloads() {
		// the download service the tabs bind
		Application app = RuntimeEnvironment.getApplication();
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
	}

	private static FavoritesTabActivity tabs() {
		return Robolectric.buildActivity(FavoritesTabActivity.class).setup().get();
	}

	/** The screen of the tab with that title, started from the tab's intent. */
	private static <T extends Activity> T tab(FavoritesTabActivity tabs, int title, Class<T> screen) {
		Intent content = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tabs.getString(title))).getContentAsIntent();
		assertEquals(screen.getName(), content.getComponent().getClassName());
		return Robolectric.buildActivity(screen, content).setup().get();
	}

	private static MusicForm find(ListAdapter adapter, String name) {
		for (int i = 0; i < adapter.getCount(); i++) {
			MusicForm mf = (MusicForm) adapter.getItem(i);
			if (mf.getDirectoryName().equals(name)) return mf;
		}
		return null;
	}

	private static int position(ListAdapter adapter, String name) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((MusicForm) adapter.getItem(i)).getDirectoryName().equals(name)) return i;
		}
		return -1;
	}

	private static MusicItem song() {
		MusicItem item = new MusicItem();
		item.setId(1005);
		item.setAssetName("示例歌曲");
		item.setSinger("林小雨");
		item.setPlayUrl("http://v.mvsite-a.example/show/mv1005.html");
		item.setAssetType(4);
		item.setReservedStr2("mp4a");
		return item;
	}

	@Test
	public void squareTabListsSharedFormsMostLikedFirst() throws Exception {
		SocialTestSupport.loggedIn("sq");
		FavoritesTabActivity tabs = tabs();
		MusicformSquareActivity square = tab(tabs, R.string.mv_square, MusicformSquareActivity.class);
		MainLooperWait.until("the square", () -> square.getListAdapter().getCount() >= 3);
		ListAdapter list = square.getListAdapter();
		for (int i = 1; i < list.getCount(); i++) {
			assertTrue(((MusicForm) list.getItem(i - 1)).getHotCount() >= ((MusicForm) list.getItem(i)).getHotCount());
		}
		assertNotNull(find(list, "清晨的歌"));

		square.getListView().performItemClick(null, position(list, "清晨的歌"), 0);
		Intent open = shadowOf(square).getNextStartedActivity();
		assertEquals(SquareMusicActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("mvfan", open.getStringExtra("userCode"));
		assertEquals(find(list, "清晨的歌").getMusicId(), open.getLongExtra("directoryId", 0));
	}

	@Test
	public void squareTabStillLoadsAfterTwoMissingPagesOnItsHost() throws Exception {
		SocialTestSupport.loggedIn("sm");
		// two requests to the square's host that the server answers with 404
		assertNull(HttpUtils.getStringNoContext("http://w.videoportal.example/webservice/gone.jsp"));
		assertNull(HttpUtils.getStringNoContext("http://w.videoportal.example/webservice/gone.jsp"));

		long start = System.currentTimeMillis();
		MusicformSquareActivity square = tab(tabs(), R.string.mv_square, MusicformSquareActivity.class);
		MainLooperWait.until("the square", () -> square.getListAdapter().getCount() >= 3);
		long took = System.currentTimeMillis() - start;
		assertTrue("the square took " + took + " ms", took < 5000);
	}

	@Test
	public void myFormsTabShowsFormsAndDeletesTheSelected() throws Exception {
		SocialTestSupport.loggedIn("mf");
		// a default form the user has not made yet is made by adding a song to it
		assertEquals(1, MusicFormService.addSong("怀旧经典", song(), 2, RuntimeEnvironment.getApplication()));
		FavoritesTabActivity tabs = tabs();
		MusicListActivity mine = tab(tabs, R.string.fav_music_list, MusicListActivity.class);
		MainLooperWait.until("my forms", () -> find(mine.getListAdapter(), "怀旧经典") != null
				&& find(mine.getListAdapter(), "怀旧经典").getCount() == 1);
		// the other default forms are listed, not made yet
		assertEquals(0, find(mine.getListAdapter(), "我的最爱").getMusicId());

		mine.getListView().performItemClick(null, position(mine.getListAdapter(), "怀旧经典"), 0);
		MainLooperWait.until("the form's songs", () -> shadowOf(mine).peekNextStartedActivity() != null);
		Intent open = shadowOf(mine).getNextStartedActivity();
		assertEquals(MusicActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("怀旧经典", open.getStringExtra("directoryName"));
		assertEquals(1, MusicActivity.pendingMusicList.size());

		mine.findViewById(R.id.btndelete).performClick();
		assertEquals("del", mine.mode);
		mine.findViewById(R.id.delete_all_ckb).performClick();
		assertEquals(1, mine.selectedForms.size());
		mine.findViewById(R.id.btndeletemf).performClick();
		MainLooperWait.until("the delete", () -> mine.mode.equals("list"));
		assertEquals(0, find(mine.getListAdapter(), "怀旧经典").getMusicId());
		Map<String, Object> select = new HashMap<String, Object>();
		select.put("action", "select");
		select.put("username", CloudFavorites.getEncodedUsername());
		assertEquals("[]", HttpUtils.postFormString(ApiUrls.shortViewDirectoryUrl, select));
	}

	@Test
	public void favoritesTabListsFavouritedFormsAndUnfavouritesThem() throws Exception {
		SocialTestSupport.loggedIn("fv");
		FavoritesTabActivity tabs = tabs();
		MusicformSquareActivity square = tab(tabs, R.string.mv_square, MusicformSquareActivity.class);
		MainLooperWait.until("the square", () -> find(square.getListAdapter(), "东瀛金曲") != null);
		assertTrue(MusicFormService.favoriteDirectory(square, find(square.getListAdapter(), "东瀛金曲")).length() > 0);

		FavoritesActivity favorites = tab(tabs, R.string.fav_favorites, FavoritesActivity.class);
		MainLooperWait.until("the favourites", () -> favorites.getListAdapter().getCount() == 1);
		MusicForm mf = (MusicForm) favorites.getListAdapter().getItem(0);
		assertEquals("东瀛金曲", mf.getDirectoryName());
		assertEquals(3, mf.getCount());

		favorites.findViewById(R.id.btndelete).performClick();
		favorites.findViewById(R.id.delete_all_ckb).performClick();
		favorites.findViewById(R.id.btndeletemf).performClick();
		MainLooperWait.until("the unfavourite", () -> favorites.mode.equals("list") && favorites.getListAdapter().getCount() == 0);
		MainLooperWait.until("the empty list", () -> favorites.getString(R.string.no_fav_musicform)
				.equals(((TextView) favorites.findViewById(R.id.loading)).getText().toString()));
		assertTrue(MusicFormService.getFavorites(favorites).isEmpty());
	}

	@Test
	public void favoritesTabAsksToLogInFirst() throws Exception {
		SocialTestSupport.loggedIn("nl");
		UserService.getInstance().logout(Robolectric.buildActivity(Activity.class).setup().get(), UserService.getInstance().getUsername());
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the screens the logout opened
		}
		FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
		MainLooperWait.until("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Login"));
		assertEquals(0, favorites.getListAdapter().getCount());
	}
}
