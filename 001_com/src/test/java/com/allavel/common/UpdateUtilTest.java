package com.allavel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.ksfamily.KSAppInfo;
import com.b.smartupdate.UpdateInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's self-update check and the kslibs library update, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Activity activity;

	@Before
	public void freshProcess() throws Exception {
		LocalServer.start();
		// a new process has not checked yet today
		Field lastCheckTime = UpdateUtil.class.getDeclaredField("lastCheckTime");
		lastCheckTime.setAccessible(true);
		lastCheckTime.setLong(null, 0);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		UpdateUtil.checkUpdate(activity);
		until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		TextView content = (TextView) update.findViewById(AppResources.IdResource.updatecontent);
		assertTrue(content.getText().toString(), content.getText().toString().contains("1.2"));

		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		until("the installer", () -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);

		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		String md5 = new JSONObject(HttpUtils.getString(app,
				"http://w.appservice.example/ksapps/update.jsp?packageName=com.allavel.shortvideo.mv&partner=default&appVersion=1&sdk=35"))
				.getString("md5");
		assertEquals(md5, FileHashUtil.md5(new File(install[0].getData().getPath())));
	}

	@Test
	public void currentVersionShowsNothing() throws Exception {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3;

		UpdateUtil.checkUpdate(activity);
		// the check ends with the hardware check, which marks itself done
		until("the check", () -> SettingsStore.hasDefaultPref(app, "cpu_info_1"));
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void marketUpdateOpensThisAppInTheMarket() {
		Intent details = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.packageName = "market.app";
		market.activityInfo.name = "market.app.Details";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, market);
		UpdateUtil.context = activity;

		// the smart-update check: no incremental update, the assistant installed
		UpdateInfo info = new UpdateInfo();
		info.state = 1;
		info.installStatus = 1;
		new PackageCheckCallback(null, new KSAppInfo(), new TextView(activity)).onUpdateInfo(info);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(details.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void kslibsLibraryIsKeptWithItsMd5() {
		UpdateUtil.checkKsLibsUpdate(app);

		File lib = new File(app.getDir("kslibs", 0), "kscat.jar");
		assertTrue(lib.exists());
		assertEquals(FileHashUtil.md5(lib), SettingsStore.getDefaultString(app, "KSLIBS_MD5NAME_FLVCAT", ""));
		assertTrue(SettingsStore.getDefaultBooleanPref(app, "KSLIBS_SWITCHNAME_FLVCAT"));
	}

	@Test
	public void libraryWhoseMd5DoesNotMatchIsDropped() {
		UpdateUtil.updateKsLibs(app, true, "kscat.jar", "00000000000000000000000000000000",
				"http://w.appservice.example/ksapps/kslibs/kscat.jar");

		assertFalse(new File(app.getDir("kslibs", 0), "kscat.jar").exists());
		assertFalse(SettingsStore.getDefaultBooleanPref(app, "KSLIBS_SWITCHNAME_FLVCAT"));
		assertEquals("", SettingsStore.getDefaultString(app, "KSLIBS_MD5NAME_FLVCAT", ""));
	}

	/** The check and the download run on their own threads and answer through the main looper. */
	static void until(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out waiting for " + what, i < 300);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}
}
