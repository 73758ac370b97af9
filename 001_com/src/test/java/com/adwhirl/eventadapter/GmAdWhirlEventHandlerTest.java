package com.adwhirl.eventadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.reflect.Method;
import java.time.Duration;

import cn.domob.android.ads.DomobAdView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.activity.KuaishouFullAdActivity;
import com.adwhirl.handler.MessageDispatcher;
import com.adwhirl.model.AdData;
import com.baidu.mobads.remote.ShadowFramedWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFramedWebView.class)
public class GmAdWhirlEventHandlerTest {

	private Activity activity;
	private AdWhirlLayout layout;
	private GmAdWhirlEventHandler handler;

	@Before
	public void attach() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(activity);
		activity.setContentView(parent);
		handler = GmAdWhirlEventHandler.attach(activity, parent);
		layout = (AdWhirlLayout) parent.getChildAt(0);
	}

	@Test
	public void baiduAdIsShownInTheLayoutAndDomobReplacesIt() throws Exception {
		handler.baiduAd();
		layoutAndIdle();
		ViewGroup adContainer = (ViewGroup) layout.getChildAt(0);
		ViewGroup baiduView = (ViewGroup) adContainer.getChildAt(0);
		WebView page = (WebView) baiduView.getChildAt(0);
		assertEquals("http://mobads.baidu.com/ads/index.htm", shadowOf(page).getLastLoadedUrl());

		callPage(page, "onAdReady");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, layout.getChildCount());
		assertSame(adContainer, layout.getChildAt(0));
		assertEquals(View.VISIBLE, baiduView.getVisibility());

		handler.domobAd();
		assertEquals(1, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof DomobAdView);
	}

	@Test
	public void failedAdRequestRollsOverOnce() {
		handler.baiduAd();
		layoutAndIdle();
		WebView page = (WebView) ((ViewGroup) ((ViewGroup) layout.getChildAt(0)).getChildAt(0)).getChildAt(0);
		int before = RolloverTracker.getRolloverCount();

		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", "http://mobads.baidu.com/ads/index.htm");
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", "http://mobads.baidu.com/ads/index.htm");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(before + 1, RolloverTracker.getRolloverCount());
	}

	@Test
	public void fullScreenAdCountsDownAndCloses() {
		AdData ad = new AdData();
		ad.icon = new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888));
		ad.clickUrl = "http://www.videoapp.example/";
		handler.fullScreenAd(ad);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(KuaishouFullAdActivity.class.getName(), started.getComponent().getClassName());
		KuaishouFullAdActivity fullAd = Robolectric.buildActivity(KuaishouFullAdActivity.class, started).setup().get();
		assertNotNull(((ImageView) shadowOf(fullAd).getContentView()).getDrawable());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(!fullAd.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(fullAd.isFinishing());
		assertNull(MessageDispatcher.adImage);
	}

	private void layoutAndIdle() {
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(75, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 75);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calls the page's "MobadsSdk" bridge as the WebView does. */
	private static void callPage(WebView page, String name) throws Exception {
		Object bridge = shadowOf(page).getJavascriptInterface("MobadsSdk");
		Method method = bridge.getClass().getMethod(name);
		method.setAccessible(true);
		method.invoke(bridge);
	}
}
