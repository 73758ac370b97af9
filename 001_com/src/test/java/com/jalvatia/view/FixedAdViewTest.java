package com.jalvatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jalvatia.AdTestSupport;
import com.jalvatia.JalvaTia;
import com.jalvatia.request.FixedAdRequest;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FixedAdViewTest {

	@BeforeClass
	public static void startServer() {
		LocalServer.start();
	}

	@Test
	public void loadsABannerFromTheAdServerAndShowsIt() throws Exception {
		final Activity activity = AdTestSupport.startTopActivity();
		JalvaTia.getInstance().init(activity, "demo-app", null);
		final FixedAdView view = new FixedAdView(activity);
		activity.setContentView(view);
		AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
		view.setAdListener(listener);

		view.loadAd(new FixedAdRequest(activity));
		AdTestSupport.waitUntil(() -> view.webView != null);

		String html = shadowOf(view.webView).getLastLoadData().data;
		assertTrue(html, html.contains("id=\"banner\"") && html.contains("mrg/dl/com.example.jalvatia."));
		assertEquals(1, listener.received);
		assertEquals(1, listener.presented);

		shadowOf(view.webView).getWebViewClient().onPageFinished(view.webView, "about:blank");
		assertEquals(view.webView, view.getChildAt(0));
		assertEquals(View.VISIBLE, view.getVisibility());
		assertTrue(view.isShowing());
		view.destroy();
	}
}
