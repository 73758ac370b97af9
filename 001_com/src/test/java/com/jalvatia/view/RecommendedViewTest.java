package com.jalvatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jalvatia.AdTestSupport;
import com.jalvatia.JalvaTia;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RecommendedViewTest {

	@BeforeClass
	public static void startServer() {
		LocalServer.start();
	}

	@Test
	public void showsTheAppWallAndClosesItByItsCloseLink() throws Exception {
		Activity activity = AdTestSupport.startTopActivity();
		JalvaTia.getInstance().init(activity, "demo-app", null);
		final RecommendedView view = new RecommendedView(activity);
		activity.setContentView(view);
		AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
		view.setAdListener(listener);

		view.setReloadMode(false);
		view.show();
		AdTestSupport.waitUntil(() -> listener.presented == 1);

		ShadowWebView.LoadDataWithBaseURL page = shadowOf(view.webView).getLastLoadDataWithBaseURL();
		assertEquals("http://ads.vendor.example/mrg/", page.baseUrl);
		assertTrue(page.data, page.data.contains("Star Puzzle") && page.data.contains("Road Runner")
				&& page.data.contains("Quick Notes"));
		assertEquals(View.VISIBLE, view.getVisibility());

		shadowOf(view.webView).getWebViewClient().shouldOverrideUrlLoading(view.webView, "moregame://operation:close");
		AdTestSupport.waitUntil(() -> listener.dismissed == 1);
		assertEquals(View.INVISIBLE, view.getVisibility());
	}
}
