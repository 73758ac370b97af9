package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.allavel.exchange.ExchangeView;
import com.allavel.gamedownload.GameTestSupport;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exchange wall: the whole wall on its own screen, apps and games in the tabs. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeWallTest {

	@Test
	public void wallAndTabsLoadTheirCategories() throws Exception {
		GameTestSupport.device();
		ExchangeListActivity list = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
		String url = shadowOf((ExchangeView) list.findViewById(R.id.exchangelist)).getLastLoadedUrl();
		assertEquals("http://www.exchange-service.example/webservice/exchange.jsp?appkey=ks_exchange_mv&tc=333333&bc=FFFFFF&c=&partner=default&packagename=com.allavel.shortvideo.mv", url);
		String wall = page(url);
		assertTrue(wall, wall.contains("视频点播") && wall.contains("极速赛车") && !wall.contains(">MV<"));

		ExchangeTabListActivity tabs = Robolectric.buildActivity(ExchangeTabListActivity.class).setup().get();
		String games = page(shadowOf((ExchangeView) tabs.findViewById(R.id.exchange)).getLastLoadedUrl());
		assertTrue(games, games.contains("极速赛车") && !games.contains("视频点播"));
		TabHost host = tabs.getTabHost();
		host.setCurrentTab(1);
		assertEquals("game", host.getCurrentTabTag());
		tabs.findViewById(R.id.btngohome).performClick();
		Intent home = shadowOf(tabs).getNextStartedActivity();
		assertEquals("com.allavel.shortvideo.mv.ShortvideoTabActivity", home.getComponent().getClassName());
		assertTrue(tabs.isFinishing());

		list.findViewById(R.id.logout_back_button).performClick();
		assertTrue(list.isFinishing());
	}

	private static String page(String url) throws Exception {
		return new String(GameTestSupport.get(url), StandardCharsets.UTF_8);
	}
}
