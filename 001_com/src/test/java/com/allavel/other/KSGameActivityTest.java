package com.allavel.other;

import static com.allavel.gamedownload.GameTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavel.common.SettingsStore;
import com.allavel.gamedownload.GameDownloadService;
import com.allavel.gamedownload.GameTestSupport;
import com.allavel.shortvideo.mv.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game centre: a game of the list page downloaded, installed, opened, deleted by long press. */
@RunWith(RobolectricTestRunner.class)
public class KSGameActivityTest {

	@Test
	public void gameFromTheListIsDownloadedInstalledOpenedAndDeleted() throws Exception {
		Application app = GameTestSupport.device();
		String pkg = "com.allavel.game.blocks";
		String apk = new File(SettingsStore.getDownloadDir()).getParent() + "/game/方块消除.apk";
		PackageInfo game = new PackageInfo();
		game.packageName = pkg;
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk, game);
		GameDownloadService service = Robolectric.buildService(GameDownloadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GameDownloadService.class), service.onBind(new Intent()));

		KSGameActivity centre = Robolectric.buildActivity(KSGameActivity.class).setup().get();
		until("the list page and the service", 10000, () -> shadowOf(centre.webView).getLastLoadedUrl() != null && centre.downloadService != null);
		String page = new String(GameTestSupport.get(shadowOf(centre.webView).getLastLoadedUrl()), StandardCharsets.UTF_8);
		Matcher link = Pattern.compile("href=\"(kuaishou://[^\"]*blocks[^\"]*)\"").matcher(page);
		assertTrue(page, link.find());

		// the page's link goes to the service, which asks first
		assertTrue(shadowOf(centre.webView).getWebViewClient().shouldOverrideUrlLoading(centre.webView, link.group(1)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		centre.findViewById(R.id.viewGroup).findViewWithTag("1").performClick();
		assertEquals(1, centre.viewPager.getCurrentItem());
		LinearLayout rows = (LinearLayout) centre.downloadPage.findViewById(R.id.layoutdownloading);
		until("the download", 20000, () -> rows.getChildCount() == 1 && "下载完成".equals(text(rows.getChildAt(0), R.id.txtdownloadstatus)));
		assertEquals("方块消除", text(rows.getChildAt(0), R.id.txtVideoTitle));

		rows.getChildAt(0).findViewById(R.id.btndowninstall).performClick();
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(new File(apk)), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());

		// the system installs it: BackendReceiver hands the broadcast to the service
		shadowOf(app.getPackageManager()).installPackage(game);
		ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
		shadowOf(app).clearStartedServices();
		// (Robolectric registers the manifest's receivers by their actions only: no data here)
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED));
		until("the receiver", 5000, () -> shadowOf(app).peekNextStartedService() != null);
		Intent forwarded = shadowOf(app).getNextStartedService();
		while (!forwarded.getComponent().getClassName().equals(GameDownloadService.class.getName())) {
			forwarded = shadowOf(app).getNextStartedService();
		}
		assertEquals(Intent.ACTION_PACKAGE_ADDED, forwarded.getAction());
		service.onStartCommand(forwarded, 0, 2);
		until("the installed state", 5000, () -> "已安装".equals(text(rows.getChildAt(0), R.id.txtdownloadstatus)));

		rows.getChildAt(0).findViewById(R.id.btndownopen).performClick();
		assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());

		rows.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until("the delete", 5000, () -> centre.downloadPage.findViewById(R.id.txtempty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, centre.downloadPage.findViewById(R.id.svdownloading).getVisibility());
		assertFalse(new File(apk).exists());
		assertEquals(0, service.getTasks().size());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
