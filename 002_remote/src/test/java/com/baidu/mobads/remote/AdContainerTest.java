package com.baidu.mobads.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFramedWebView.class)
public class AdContainerTest {

	@Test
	public void containerLoadsItsPageWhenLaidOutAndReportsThePageEvents() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout banner = new RelativeLayout(activity);
		activity.setContentView(banner);
		RecordingListener listener = new RecordingListener();
		new AdService(activity, banner, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT), listener);
		AdContainer page = ((AdView) banner.getChildAt(0)).getAdContainer();

		banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(75, View.MeasureSpec.EXACTLY));
		banner.layout(0, 0, 480, 75);
		assertEquals("http://mobads.baidu.com/ads/index.htm", shadowOf(page).getLastLoadedUrl());

		shadowOf(page).getWebViewClient().onPageFinished(page, page.url);
		page.getJsInterface().onAdReady();
		page.getJsInterface().onAdShow("{\"id\":\"7\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(banner.getChildAt(0), listener.ready);
		assertEquals("7", listener.shown.optString("id"));

		page.pause();
		assertEquals("javascript:(function(){baidu.mobads.Interface.pause();})()", shadowOf(page).getLastLoadedUrl());
	}

	static class RecordingListener implements com.baidu.mobads.AdViewListener {
		com.baidu.mobads.AdView ready;
		JSONObject shown;

		public void onAdReady(com.baidu.mobads.AdView adView) {
			ready = adView;
		}

		public void onAdShow(JSONObject info) {
			shown = info;
		}

		public void onAdClick(JSONObject info) {
		}

		public void onAdFailed(String reason) {
		}

		public void onAdSwitch() {
		}

		public void onVideoClickAd() {
		}

		public void onVideoClickClose() {
		}

		public void onVideoClickReplay() {
		}

		public void onVideoError() {
		}

		public void onVideoFinish() {
		}

		public void onVideoStart() {
		}
	}
}
