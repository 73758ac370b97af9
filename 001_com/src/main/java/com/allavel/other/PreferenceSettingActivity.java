package com.allavel.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设置: the preferences of res/xml/preferencesetting_activity.xml, the service line list loaded
 * from the service config, the download folder chooser and, when the service line changes, the
 * offer to log in again.
 */
public class PreferenceSettingActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		addPreferencesFromResource(AppResources.XmlResource.preferencesetting_activity);

		View titleBar = View.inflate(this, AppResources.LayoutResource.title, null);
		getListView().addHeaderView(titleBar, null, false);
		TextView titleText = (TextView) titleBar.findViewById(AppResources.IdResource.title_msg);
		if (titleText != null) {
			titleText.setText(AppResources.StringResource.setting);
		}
		Button backButton = (Button) titleBar.findViewById(AppResources.IdResource.logout_back_button);
		if (backButton != null) {
			backButton.setOnClickListener(new PreferenceFinishListener(this));
		}
		Button homeButton = (Button) titleBar.findViewById(AppResources.IdResource.btngohome);
		if (homeButton != null) {
			homeButton.setOnClickListener(new PreferenceSwitchAppListener(this));
		}

		showDownloadDirSummary();

		// the service lines come from the network: the list stays disabled until they are there
		TaskRunner runner = new TaskRunner(this);
		runner.setTitle(getString(AppResources.StringResource.retrieving));
		runner.setTask(new PreferenceLoadTask(this));
		runner.setSuccessCallback(new PreferenceServiceListCallback(this));
		runner.setErrorCallback(new PreferenceLoadErrorCallback(this, this));
		runner.execute();
	}

	@Override
	protected void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		if (getString(AppResources.StringResource.setting_download_dir_key).equals(preference.getKey())) {
			new DownloadDirDialog(this, currentDownloadDir()).show();
			return true;
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	/**
	 * A new service line takes effect with a new login: the user is asked whether to log in again.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (getString(AppResources.StringResource.setting_service_entrance_key).equals(key)) {
			ListPreference servicelistPref = (ListPreference) findPreference(key);
			if (servicelistPref != null) {
				servicelistPref.setSummary(servicelistPref.getEntry());
			}
			new AlertDialog.Builder(this)
					.setTitle(AppResources.StringResource.setting_service_entrance_title)
					.setMessage(AppResources.StringResource.setting_change_tip)
					.setPositiveButton(AppResources.StringResource.str_ok, new PreferenceConfirmListener(this))
					.setNegativeButton(AppResources.StringResource.str_cancel, new PreferenceNoopClickListener(this))
					.show();
		}
	}

	/** The folder the download folder chooser opens in: the chosen one, else the external storage. */
	String currentDownloadDir() {
		String dir = SettingsStore.getDefaultString(this,
				getString(AppResources.StringResource.setting_download_dir_key), null);
		if (dir == null || !new File(dir).isDirectory()) {
			dir = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return dir;
	}

	void showDownloadDirSummary() {
		Preference dirPref = findPreference(getString(AppResources.StringResource.setting_download_dir_key));
		if (dirPref != null) {
			dirPref.setSummary(currentDownloadDir() + getString(AppResources.StringResource.kuaishou_downloadDir));
		}
	}

	/**
	 * The download folder chooser: lists the folders under currentDir, goes into one on click
	 * (".." goes up), makes a new folder, and keeps the chosen one as the download folder.
	 */
	final class DownloadDirDialog extends Dialog {
		final Context context;
		String currentDir;
		final PreferenceSettingActivity outer;
		final DownloadDirHandler handler;

		DownloadDirDialog(PreferenceSettingActivity owner, String dir) {
			super(owner);
			this.outer = owner;
			this.context = owner;
			this.currentDir = dir;
			this.handler = new DownloadDirHandler(this);
			setTitle(AppResources.StringResource.setting_download_dir_title);
			setContentView(AppResources.LayoutResource.download_dirlist_dialog);

			ListView dirlv = (ListView) findViewById(AppResources.IdResource.downloadDir_dialog_listview);
			dirlv.setOnItemClickListener(new DirClickListener());
			findViewById(AppResources.IdResource.downloadDir_dialog_newfolder).setOnClickListener(new NewFolderClickListener());
			findViewById(AppResources.IdResource.downloadDir_dialog_selectfolder).setOnClickListener(new SelectFolderClickListener());
			findViewById(AppResources.IdResource.downloadDir_dialog_cancel).setOnClickListener(new ServiceDialogDismissListener(this));
			loadDirs();
		}

		/** Lists the folders of currentDir off the UI thread; the handler shows them (what 0). */
		void loadDirs() {
			final String dir = currentDir;
			new Thread() {
				@Override
				public void run() {
					List<String> items = new ArrayList<String>();
					File[] files = new File(dir).listFiles();
					if (files != null) {
						for (File f : files) {
							if (f.isDirectory() && !f.isHidden()) {
								items.add(f.getName());
							}
						}
					}
					Collections.sort(items);
					if (new File(dir).getParentFile() != null) {
						items.add(0, "..");
					}
					Message.obtain(handler, 0, items).sendToTarget();
				}
			}.start();
		}

		/** Shows a short message through the handler (what 1). */
		void showMessage(String text) {
			Message.obtain(handler, 1, text).sendToTarget();
		}

		final class DownloadDirAdapter extends ArrayAdapter<String> {
			DownloadDirAdapter(Context context, int resource, List<String> objects) {
				super(context, resource, objects);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView;
				if (row == null) {
					row = LayoutInflater.from(getContext()).inflate(AppResources.LayoutResource.download_dirlist_dialog_row, parent, false);
				}
				TextView name = (TextView) row.findViewById(AppResources.IdResource.downloadDir_dialog_dirname);
				name.setText(getItem(position));
				return row;
			}
		}

		final class DirClickListener implements AdapterView.OnItemClickListener {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = (String) parent.getItemAtPosition(position);
				File dir = "..".equals(name) ? new File(currentDir).getParentFile() : new File(currentDir, name);
				if (dir != null) {
					currentDir = dir.getAbsolutePath();
					loadDirs();
				}
			}
		}

		final class NewFolderClickListener implements View.OnClickListener {
			public void onClick(View v) {
				EditText nameEdit = new EditText(context);
				new AlertDialog.Builder(context)
						.setTitle(AppResources.StringResource.setting_downloaddir_newfolder)
						.setView(nameEdit)
						.setPositiveButton(AppResources.StringResource.setting_downloaddir_ok, new CreateFolderConfirmListener(DownloadDirDialog.this, nameEdit))
						.setNegativeButton(AppResources.StringResource.setting_downloaddir_cancel, new CreateFolderCancelListener(DownloadDirDialog.this))
						.show();
			}
		}

		/** Keeps currentDir as the download folder; SettingsStore reads it back. */
		final class SelectFolderClickListener implements View.OnClickListener {
			public void onClick(View v) {
				SettingsStore.putDefaultString(context, outer.getString(AppResources.StringResource.setting_download_dir_key), currentDir);
				SettingsStore.setMediaFileDir(context, currentDir);
				outer.showDownloadDirSummary();
				dismiss();
			}
		}
	}
}
