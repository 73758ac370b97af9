/*
 * Shows the files of one download task as a list and plays a chosen one. onCreate reads the task
 * directory, task id and file paths from the launching intent, and shows the directory with a
 * notice when it is missing. Each row is labelled by whether its file exists, and the
 * continue-play checkbox starts from SettingsStore. A click on an existing file either hands that
 * one file to any app that views video, or, when the checkbox is ticked, passes every file as a
 * URL list with the clicked index to ThirdPartyVideoPlayerActivity.
 */
package com.allavel.shortvideo.mv;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;
import com.allavel.videoplayer.ThirdPartyVideoPlayerActivity;
import com.umeng.a.a_2;

import java.io.File;
import java.util.ArrayList;

public class DownloadExploreListActivity extends ListActivity {
	static String TAG = "DownloadExploreListActivity";
	/**
	 * Full file paths from the "filenames" extra. List positions index straight into this list, so
	 * the adapter and onListItemClick must share the same list and order.
	 */
	ArrayList<String> fileNames = null;
	Context context = this;
	private String taskDownloadDir = null;
	/**
	 * Stays -1 when the intent has no "taskId" extra, and then onListItemClick records no last
	 * played asset.
	 */
	private long taskId = -1;
	private final String lastPlayAssetKey = "lastPlayAsset";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.download_explore_list_activity);

		Button back = (Button) findViewById(R.id.logout_back_button);
		back.setOnClickListener(new DownloadExploreCloseListener(this));

		Button goHome = (Button) findViewById(R.id.btngohome);
		if (goHome != null){
			goHome.setOnClickListener(new OpenHomeClickListener(this));
		}

		taskDownloadDir = getIntent().getStringExtra("taskDownloadDir");
		taskId = getIntent().getLongExtra("taskId",-1);

		TextView mediaFileDir = (TextView) this.findViewById(R.id.mediaFileDir);
		if (mediaFileDir != null) {
			File fileDir = new File(taskDownloadDir);
			// When the directory is missing, the view is switched to multi-line so the unmounted
			// notice and the path sit on separate lines.
			if (fileDir.exists()) {
				mediaFileDir.setText(taskDownloadDir);
			} else {
				mediaFileDir.setSingleLine(false);
				mediaFileDir.setText(getString(R.string.task_status_mediadir_unmounted) + "\n" + taskDownloadDir);
			}
		}

		fileNames = getIntent().getStringArrayListExtra("filenames");

		// Without the extra no adapter is set, and the list stays empty.
		if (fileNames != null) {
			this.setListAdapter(new DownloadExploreAdapter(this, fileNames));
		}
		getListView().setTextFilterEnabled(true);

		CheckBox continuePlayCheckBox = (CheckBox) this.findViewById(R.id.continuePlay_checkbox);
		boolean isContinuePlay = SettingsStore.isContinuePlay(getApplication());
		// The box starts from the stored setting; AutoPlayCheckListener handles later changes.
		continuePlayCheckBox.setChecked(isContinuePlay);
		continuePlayCheckBox.setOnCheckedChangeListener(new AutoPlayCheckListener(this));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Logger.verbose(TAG, "Click on position" + position);
		File file = new File((String) fileNames.get(position));

		if (file.exists()) {
			
			// Stores the task id as text under lastPlayAsset in the offline play preferences, e.g.
			// id 42 is saved as "42".
			if(taskId!=-1){
				SettingsStore.putContextStringPref(DownloadExploreListActivity.this, MvApiUrls.offlinePlayAssetPrefName, lastPlayAssetKey, taskId+"");
			}
			ThirdPartyVideoPlayerActivity.errorCodes.put(taskDownloadDir, position);
			boolean isContinuePlay = ((CheckBox) this.findViewById(R.id.continuePlay_checkbox)).isChecked();
			
			if (!isContinuePlay) {
				Intent localIntent = new Intent();
				localIntent.setDataAndType(Uri.fromFile(file), "video/*");
				localIntent.setAction("android.intent.action.VIEW");
				this.startActivity(localIntent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, ThirdPartyVideoPlayerActivity.class);
				ArrayList<String> list = new ArrayList<String>();
				for (int i=0;i<fileNames.size();i++){
					list.add(Uri.fromFile(new File(fileNames.get(i))).toString());
				}
				
				intent.putStringArrayListExtra("urls", list);
				intent.putExtra("currPlayUrlIndex", position);
				intent.putExtra("taskDownloadDir", taskDownloadDir);
				this.startActivity(intent);
			}
		} else {
			// A missing file means the download has not finished, so a toast names it instead of
			// playing it.
			Toast.makeText(this, file.getName() + getString(R.string.download_notfinished_text), Toast.LENGTH_SHORT).show();
		}
	}

	public void onPause() {
		super.onPause();

		a_2.a(DownloadExploreListActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(DownloadExploreListActivity.this);
	}

	private final class DownloadExploreAdapter extends ArrayAdapter<String> {
		private ArrayList<String> fileNames;

		public DownloadExploreAdapter(Context context, ArrayList<String> fileNames) {
			super(context, R.layout.download_explore_row, fileNames);
			this.fileNames = fileNames;
		}

		/**
		 * Reuses convertView when the list offers one, and inflates download_explore_row
		 * otherwise. The status text is worked out again on every bind, so a file that appears
		 * later shows as downloaded the next time its row is drawn.
		 */
		public final View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.download_explore_row, null);
			}
			File file = new File((String) fileNames.get(position));
			((TextView) view.findViewById(R.id.filename)).setText(file.getName());
			TextView statusText = (TextView) view.findViewById(R.id.statustext);
			if (file.exists()) {
				statusText.setText(getString(R.string.file_downloaded_text));
			} else {
				statusText.setText(getString(R.string.file_unfinished_text));
			}

			return view;
		}
	}
}
