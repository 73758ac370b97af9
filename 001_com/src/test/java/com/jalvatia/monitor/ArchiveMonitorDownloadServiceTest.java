package com.jalvatia.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.jalvatia.AdTestSupport;

import java.io.File;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ArchiveMonitorDownloadServiceTest {

	private static final String PKG = "com.example.jalvatia.game1";
	private static final String URL = "http://mga.api.adhub.example/mrg/dl/" + PKG + ".apk#apk=Star%20Puzzle&coreid=101&type=3&storeid=7";

	private final Application app = RuntimeEnvironment.getApplication();
	private String apkPath;

	@BeforeClass
	public static void startServer() {
		LocalServer.start();
	}

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String dir = MonitorUtil.getDownloadDir();
		ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
		apkPath = dir + File.separator + PKG + ".apk";
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
	}

	@Test
	public void downloadsTheClickedApkInSectionsReportsItAndOffersTheInstall() throws Exception {
		PackageInfo archive = new PackageInfo();
		archive.packageName = PKG;
		archive.applicationInfo = new ApplicationInfo();
		archive.applicationInfo.packageName = PKG;
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apkPath, archive);
		Activity activity = AdTestSupport.startTopActivity();

		DownloadManager.getInstance(activity).handleDownloadClick(activity, URL, 3);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("org.jalvatia.download.action", start.getAction());
		Robolectric.buildService(ArchiveMonitorDownloadService.class, start).create().startCommand(0, 1);
		AdTestSupport.waitUntil(() -> {
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		});

		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(apkPath)), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(apkPath);
		assertTrue(apk.length() > 40000);
		Cursor sections = DatabaseHelper.getInstance(app).query("subConfig", new String[] { "*" }, "url=?",
				new String[] { URL }, null, null, null);
		assertEquals(0, sections.getCount());
		sections.close();
		Cursor stat = DatabaseHelper.getInstance(app).query("statistic", new String[] { "packagename", "coreid", "status" },
				"filename=?", new String[] { PKG + ".apk" }, null, null, null);
		assertTrue(stat.moveToNext());
		assertEquals(PKG, stat.getString(0));
		assertEquals("101", stat.getString(1));
		assertEquals(1, stat.getInt(2));
		stat.close();
	}

	@Test
	public void installOfADownloadedAppIsReported() throws Exception {
		ContentValues row = new ContentValues();
		row.put("filename", "com.example.jalvatia.tool1.apk");
		row.put("packagename", "com.example.jalvatia.tool1");
		row.put("status", 1);
		row.put("notificationId", 7);
		DatabaseHelper.getInstance(app).insert("statistic", null, row);

		new ArchiveMonitorReceiver().onReceive(app,
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.jalvatia.tool1")));
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("com.example.jalvatia.tool1", start.getStringExtra("packagename"));
		Robolectric.buildService(ArchiveMonitorDownloadService.class, start).create().startCommand(0, 1);

		AdTestSupport.waitUntil(() -> {
			Cursor c = DatabaseHelper.getInstance(app).query("statistic", new String[] { "_id" }, "packagename=?",
					new String[] { "com.example.jalvatia.tool1" }, null, null, null);
			int left = c.getCount();
			c.close();
			return left == 0;
		});
	}
}
