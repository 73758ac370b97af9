package com.jalvatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalvatia.AdTestSupport;
import com.jalvatia.JalvaTia;
import com.jalvatia.request.EventAdRequest;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class EventAdViewTest {

	@BeforeClass
	public static void startServer() {
		LocalServer.start();
	}

	@Test
	public void showsTheBannerOfTheNamedEvent() throws Exception {
		Activity activity = AdTestSupport.startTopActivity();
		JalvaTia.getInstance().init(activity, "demo-app", null);
		final EventAdView view = new EventAdView(activity);
		activity.setContentView(view);
		AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
		view.setAdListener(listener);

		view.loadAd(new EventAdRequest(activity, "level_up"));
		AdTestSupport.waitUntil(() -> view.isShowing());

		ShadowWebView.LoadDataWithBaseURL page = shadowOf(view.webView).getLastLoadDataWithBaseURL();
		assertEquals("http://atm.adtrack.example/", page.baseUrl);
		assertTrue(page.data, page.data.contains("data-slot=\"level_up\""));
		assertEquals(view.webView, view.getChildAt(0));
		assertEquals(1, listener.presented);
		view.destroy();
	}
}
