package com.allavel.ksfamily;

import static com.allavel.gamedownload.GameTestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.gamedownload.GameTestSupport;
import com.allavel.shortvideo.mv.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The maker's other apps: their states, one downloaded and handed to the installer, one opened, one shared. */
@RunWith(RobolectricTestRunner.class)
public class KSFamilyListActivityTest {

	@Test
	public void appsShowTheirStateAndAreInstalledOpenedShared() throws Exception {
		Application app = GameTestSupport.device();
		PackageInfo older = new PackageInfo();
		older.packageName = "com.allavel.vodapp";
		older.versionCode = 2;
		older.applicationInfo = new ApplicationInfo();
		older.applicationInfo.packageName = older.packageName;
		shadowOf(app.getPackageManager()).installPackage(older);

		KSFamilyListActivity family = Robolectric.buildActivity(KSFamilyListActivity.class).setup().get();
		ListView list = family.getListView();
		until("the list", 10000, () -> list.getAdapter().getCount() == 4);
		assertEquals("共4款应用", ((TextView) family.findViewById(R.id.ksfamily_mode_count)).getText().toString());
		// this app (same version), an older version installed, one not installed
		assertEquals("已安装", state(list, 0));
		assertEquals("有更新", state(list, 1));
		assertEquals("未安装", state(list, 2));

		click(list, 2, AlertDialog.BUTTON_POSITIVE);
		until("the installer", 10000, () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		KSAppInfo hd = (KSAppInfo) list.getAdapter().getItem(2);
		assertArrayEquals(GameTestSupport.get(hd.getDownloadUrl()), Files.readAllBytes(new File(installer.getData().getPath()).toPath()));

		click(list, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals("com.allavel.shortvideo.mv.ShortvideoTabActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		click(list, 1, AlertDialog.BUTTON_NEGATIVE);
		Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("视频点播") && text.contains("/ksapps/apk/com.allavel.vodapp.apk"));
	}

	private static String state(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.ksappstatus)).getText().toString();
	}

	private static void click(ListView list, int position, int button) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
