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

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdViewTest {

	@BeforeClass
	public static void startServer() {
		LocalServer.start();
	}

	@Test
	public void preloadsTheAdShowsItOnShowAndClosesIt() throws Exception {
		Activity activity = AdTestSupport.startTopActivity();
		JalvaTia.getInstance().init(activity, "demo-app", null);
		final FullScreenAdView view = new FullScreenAdView(activity);
		activity.addContentView(view, new android.view.ViewGroup.LayoutParams(-1, -1));
		AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
		view.setAdListener(listener);

		view.setReloadMode(true, 2);
		AdTestSupport.waitUntil(() -> view.webView != null);
		String html = shadowOf(view.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("class=\"portrait\"") && html.contains("moregame://operation:close"));
		shadowOf(view.webView).getWebViewClient().onPageFinished(view.webView, "about:blank");
		assertEquals(3, view.displayState);
		assertEquals(View.INVISIBLE, view.getVisibility());

		view.show();
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(1, listener.presented);

		view.closeButton.performClick();
		assertEquals(View.GONE, view.getVisibility());
		assertEquals(1, listener.dismissed);
	}
}
