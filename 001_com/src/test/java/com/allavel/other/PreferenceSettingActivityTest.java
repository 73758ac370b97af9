package com.allavel.other;

import static com.allavel.other.OtherTestSupport.nextScreen;
import static com.allavel.other.OtherTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.preference.ListPreference;
import android.widget.EditText;
import android.widget.ListView;

import com.allavel.common.SettingsStore;
import com.allavel.shortvideo.mv.R;
import com.allavel.user.NewUserLoginActivity;

import java.io.File;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen: service lines from the server, the download folder, values read back. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceSettingActivityTest {

	private PreferenceSettingActivity settings;

	@Before
	public void open() {
		LocalServer.start();
		settings = Robolectric.buildActivity(PreferenceSettingActivity.class).setup().get();
	}

	@Test
	public void serviceLinesComeFromTheServerAndAChosenLineOffersANewLogin() {
		ListPreference lines = (ListPreference) settings.findPreference(settings.getString(R.string.setting_service_entrance_key));
		until("the service lines", lines::isEnabled);
		assertEquals(3, lines.getEntries().length);
		assertEquals("线路二", lines.getEntries()[1].toString());

		lines.setValue("line2.service.example");
		String tip = settings.getString(R.string.setting_change_tip);
		until("the re-login question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& tip.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals("line2.service.example", SettingsStore.getServiceEntrance(settings));
		assertEquals("线路二", lines.getSummary().toString());

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(NewUserLoginActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void downloadFolderChooserMakesANewFolderAndKeepsIt() {
		settings.onPreferenceTreeClick(settings.getPreferenceScreen(),
				settings.findPreference(settings.getString(R.string.setting_download_dir_key)));
		Dialog chooser = ShadowDialog.getLatestDialog();
		ListView folders = (ListView) chooser.findViewById(R.id.downloadDir_dialog_listview);
		until("the folder list", () -> folders.getAdapter() != null);

		chooser.findViewById(R.id.downloadDir_dialog_newfolder).performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("mvs");
		name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		File made = new File(Environment.getExternalStorageDirectory(), "mvs");
		until("the new folder to open", () -> made.isDirectory()
				&& ((PreferenceSettingActivity.DownloadDirDialog) chooser).currentDir.equals(made.getAbsolutePath()));

		chooser.findViewById(R.id.downloadDir_dialog_selectfolder).performClick();
		assertTrue(!chooser.isShowing());
		assertEquals(made.getAbsolutePath(), SettingsStore.getDefaultString(settings, settings.getString(R.string.setting_download_dir_key), null));
		assertEquals(made.getAbsolutePath() + "/kuaishou/download", SettingsStore.getMediaFileDir());
	}
}
