package com.baidu.mobads.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTaskTest {

	private final PausedExecutorService statusCheckers = new PausedExecutorService();

	@Before
	public void holdStatusCheckers() {
		ShadowPausedAsyncTask.overrideExecutor(statusCheckers);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void dropStatusCheckers() {
		statusCheckers.shutdownNow();
	}

	@Test
	public void landingPageDownloadGoesToTheDownloadManager() {
		String apk = "http://www.videoapp.example/files/app.apk";
		Intent intent = new Intent().putExtra("curl", "http://www.videoapp.example/landing.html")
				.putExtra("mapUrl", "http://www.videoapp.example/map.html");
		com.baidu.mobads.AppActivity landing = Robolectric.buildActivity(com.baidu.mobads.AppActivity.class, intent)
				.setup().get();
		ViewGroup page = (ViewGroup) shadowOf(landing).getContentView();
		WebView browser = (WebView) page.getChildAt(0);
		// opened the default way: the close button, then the toolbar with its one tab, each with its image
		assertTrue(((ImageView) page.getChildAt(1)).getDrawable().getIntrinsicWidth() > 0);
		assertTrue(((ImageView) ((ViewGroup) page.getChildAt(2)).getChildAt(0)).getDrawable() != null);
		assertEquals("http://www.videoapp.example/landing.html", shadowOf(browser).getLastLoadedUrl());

		AppActivity.JsInterface bridge = (AppActivity.JsInterface) shadowOf(browser).getJavascriptInterface("MobadsSdk");
		bridge.onStartDownload("cb1", "{\"url\":\"" + apk + "\",\"name\":\"App\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:hyb_goi._invoke('cb1','true')", shadowOf(browser).getLastEvaluatedJavascript());

		DownloaderTask task = AppActivity.downloadTasks.get(com.baidu.mobads.remote.util.HttpUtils.getUrlKey(apk));
		assertEquals(apk, shadowOf(task.webView).getLastLoadedUrl());
		shadowOf(task.webView).getDownloadListener().onDownloadStart(apk, "Mozilla/5.0", "",
				"application/vnd.android.package-archive", 4096);

		ShadowDownloadManager downloads = shadowOf((DownloadManager) landing.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		DownloadManager.Request request = downloads.getRequest(task.customNotificationId);
		assertEquals(apk, shadowOf(request).getUri().toString());
		assertTrue(task.filePath.endsWith("/bddownload/" + task.urlKey + ".apk"));
		assertEquals("file://" + task.filePath, shadowOf(request).getDestination().toString());
	}

	@Test
	public void aTappedLinkOnTheLandingPageLoadsInIt() {
		Intent intent = new Intent().putExtra("curl", "http://www.videoapp.example/landing.html");
		com.baidu.mobads.AppActivity landing = Robolectric.buildActivity(com.baidu.mobads.AppActivity.class, intent)
				.setup().get();
		WebView browser = (WebView) ((ViewGroup) shadowOf(landing).getContentView()).getChildAt(0);
		assertEquals("http://www.videoapp.example/landing.html", shadowOf(browser).getLastLoadedUrl());

		String link = "http://www.videoapp.example/details.html";
		assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, link));
		assertEquals(link, shadowOf(browser).getLastLoadedUrl());
	}
}
