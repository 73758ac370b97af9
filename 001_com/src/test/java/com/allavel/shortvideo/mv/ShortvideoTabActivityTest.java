package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.allavel.common.SystemConfigService;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the launcher as the system starts it, against the local server. Robolectric's TabHost
 * keeps the tabs as specs; a tab's activity is started here by the spec's Intent, as the TabHost
 * does on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortvideoTabActivityTest {

	private static ActivityController<ShortvideoTabActivity> launcher() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), ShortvideoTabActivity.class);
		return Robolectric.buildActivity(ShortvideoTabActivity.class, intent);
	}

	private static Intent content(TabHost.TabSpec tab) {
		return shadowOf(tab).getContentAsIntent();
	}

	@Before
	public void startServerAndDownloadService() {
		LocalServer.start();
		// the launcher binds the download service: hand Robolectric the binder the service gives
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				Robolectric.setupService(DownloadService.class).onBind(null));
	}

	@Test
	public void splashThenTabsFilledFromTheServer() {
		ActivityController<ShortvideoTabActivity> start = launcher().create();
		ShortvideoTabActivity tabs = start.get();
		View splash = tabs.findViewById(R.id.systemLoading);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals(View.GONE, tabs.findViewById(R.id.mainLayout).getVisibility());
		assertEquals(SystemConfigService.class.getName(), shadowOf(tabs).getNextStartedService().getComponent().getClassName());
		start.start().postCreate(null).resume().visible();

		MainLooperWait.until("the splash to go", () -> splash.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.mainLayout).getVisibility());

		ShadowTabHost host = shadowOf(tabs.getTabHost());
		TabHost.TabSpec first = host.getCurrentTabSpec();
		assertEquals(tabs.getString(R.string.hot_songer), ((TextView) shadowOf(first).getIndicatorAsView().findViewById(R.id.tab_name)).getText());
		assertEquals(SongerListActivity.class.getName(), content(first).getComponent().getClassName());
		assertEquals(1, content(host.getSpecByTag(tabs.getString(R.string.hot_mv))).getIntExtra("datatype", 0));
		assertEquals(ShortvideoPaiHangActivity.class.getName(),
				content(host.getSpecByTag(tabs.getString(R.string.mv_paihang))).getComponent().getClassName());

		SongerListActivity singers = Robolectric.buildActivity(SongerListActivity.class, content(first)).setup().get();
		MainLooperWait.until("the hot singers", () -> singers.singerGroups.size() > 0);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void largeScreenHasTheNavigationBarAndTheNewestTab() {
		ShortvideoTabActivity tabs = launcher().setup().get();

		ShadowTabHost host = shadowOf(tabs.getTabHost());
		assertEquals(tabs.getString(R.string.mv_top), ((TextView) shadowOf(host.getSpecByTag("tab2")).getIndicatorAsView()).getText());
		assertEquals(1, content(host.getSpecByTag("tab2")).getIntExtra("datatype", 0));
		assertEquals(tabs.getString(R.string.mv_new), ((TextView) shadowOf(host.getSpecByTag("tab1")).getIndicatorAsView()).getText());
		assertEquals(2, content(host.getSpecByTag("tab1")).getIntExtra("datatype", 0));

		tabs.findViewById(R.id.favorites_btn).performClick();
		assertEquals(FavoritesTabActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		tabs.findViewById(R.id.bottom_singer).performClick();
		assertEquals(SingerMainActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstBackWarnsSecondLeaves() {
		ShortvideoTabActivity tabs = launcher().setup().get();

		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回程序退出。", ShadowToast.getTextOfLatestToast());
		assertFalse(tabs.isFinishing());

		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(tabs.isFinishing());
	}
}
