package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.common.ImageCache;
import com.allavel.common.SystemConfigManager;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.favorite.CloudFavorites;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The songs of one of my music forms: play (a return from the player plays the next song),
 * continuous play of the whole form, reorder (top / up / down), multi-delete, rename and delete
 * the form, and per song download, share, singer page and DLNA.
 *
 * Started by MusicListActivity with the extras "musicForm" (MusicForm), "directoryId" (long, the
 * form id) and "directoryName" (String); the songs are handed over in pendingMusicList.
 */
public class MusicActivity extends ListActivity {
	static String TAG = "MusicActivity";

	/** Set when the player returned normally: the next loaded list plays the song after "position". */
	static boolean continuousMode = false;
	/** The songs of the form, set by the caller before start and by refreshList(). */
	static ArrayList<MusicItem> pendingMusicList = null;

	final Context context = this;
	final Handler handler = new MusicHandler(this);
	final Handler menuHandler = new ItemMenuHandler(this);
	/** Takes message 4 (name with special characters): MusicHandler shows it. */
	final Handler messageHandler = handler;
	/** Holds "position", the row played last. */
	Bundle extras = new Bundle();
	int currentPosition = -1;
	int selectedPosition = 0;
	int pendingIndex = 0;
	String[] menuItems = null;
	/** "list" or "del" (multi-delete). */
	String mode = "list";
	List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	Map<String, MusicItem> selectedItems = new HashMap<String, MusicItem>();
	/** Asset id of the row long-pressed for the move menu. */
	long selectedAssetId = 0;
	MusicItem currentItem = null;
	/** The form id (CloudFavorites.sortAsset, MusicFormService.deleteDirectory take it as directory id). */
	long userId = 0;
	/** The asset id of the song being moved (sortAsset's assetId). */
	long directoryId = 0;
	/** The form id that MusicFormService.removeSongs takes. */
	long musicFormId = 0;
	String directoryName = "";
	MusicForm musicForm = null;
	TextView titleView = null;
	SystemConfigManager configManager = null;
	DownloadService downloadService = null;

	static void dismissLoading() {
		continuousMode = false;
	}

	static void resetState() {
		dismissLoading();
	}

	static void showMessage(MusicActivity activity, String text) {
		activity.showMessage(text);
	}

	/** Message 7 of the handler: a toast from any thread. */
	void showMessage(String text) {
		Message msg = Message.obtain(handler);
		msg.what = 7;
		msg.obj = text;
		msg.sendToTarget();
	}

	static void playItems(MusicActivity activity, List<MusicItem> items) {
		TaskRunner taskRunner = new TaskRunner(activity);
		taskRunner.setTitle(activity.getString(R.string.unicast_sending));
		taskRunner.setTask(new PlayMusicTask(activity, items));
		taskRunner.setSuccessCallback(new ReportCallback(activity, items));
		taskRunner.setErrorCallback(new ListNetErrorCallback(activity));
		taskRunner.execute();
	}

	void startDownload() {
		TaskRunner taskRunner = new TaskRunner(this);
		taskRunner.setTitle("下载请求中,请稍等...");
		taskRunner.setTask(new DownloadStartTask(this));
		taskRunner.setSuccessCallback(new TrackingSuccessCallback(this));
		taskRunner.setErrorCallback(new NetErrorCallback(this));
		taskRunner.execute();
	}

	/** Moves the long-pressed song ("top", "up" or "down") on the server, then in the list. */
	void moveItem(String action) {
		directoryId = selectedAssetId;
		pendingIndex = selectedPosition;
		TaskRunner taskRunner = new TaskRunner(this);
		taskRunner.setTitle(getString(R.string.getting_data));
		taskRunner.setTask(new SortAssetsTask(this, action));
		taskRunner.setSuccessCallback(new PlaylistSuccessCallback(this, action));
		taskRunner.setErrorCallback(new MusicErrorCallback(this));
		taskRunner.execute();
	}

	/** Loads the songs of the form from the server again and shows them (MusicLoadThread). */
	void refreshList() {
		selectedItems.clear();
		new Thread() {
			@Override
			public void run() {
				pendingMusicList = MusicFormService.getSongs(context, CloudFavorites.getEncodedUsername(), userId);
				new MusicLoadThread(MusicActivity.this).run();
			}
		}.start();
	}

	/** Shows or hides the delete bar; the row check boxes follow the mode. */
	void setDeleteBarVisibility(int visibility) {
		findViewById(R.id.musicform_operate).setVisibility(visibility);
		if (visibility != View.VISIBLE) {
			((CheckBox) findViewById(R.id.delete_all_ckb)).setChecked(false);
		}
		((MusicAdapter) getListAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.musiclist_activity);
		Intent intent = getIntent();
		musicForm = (MusicForm) intent.getSerializableExtra("musicForm");
		userId = intent.getLongExtra("directoryId", 0);
		musicFormId = userId;
		directoryName = intent.getStringExtra("directoryName");
		if (musicForm == null) {
			musicForm = new MusicForm();
			musicForm.setMusicId(userId);
			musicForm.setDirectoryName(directoryName);
		}
		continuousMode = false;
		downloadService = FavoritesTabActivity.downloadService;

		titleView = (TextView) findViewById(R.id.mfname);
		titleView.setText(directoryName);
		findViewById(R.id.mfsetmenu).setOnClickListener(new ShowDialogClickListener(this));
		Button btnDelete = (Button) findViewById(R.id.btndelete);
		btnDelete.setEnabled(false);
		btnDelete.setOnClickListener(new DeleteButtonListener(this, btnDelete));
		findViewById(R.id.btncancelmf).setOnClickListener(new ClearSelectionClickListener(this));
		((CheckBox) findViewById(R.id.delete_all_ckb)).setOnCheckedChangeListener(new SelectAllListener(this));
		findViewById(R.id.musicform_operate).setVisibility(View.GONE);

		setListAdapter(new MusicAdapter(this, new ArrayList<MusicItem>()));
		getListView().setOnItemLongClickListener(new ItemLongClickListener(this));
		((ProgressBar) findViewById(R.id.statusProgress)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.Loading)).setText(getString(R.string.getdata));
		new MusicLoadThread(this).start();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (mode.equals("del")) {
			((CheckBox) v.findViewById(R.id.delete_shortvideo_ckb)).performClick();
			return;
		}
		MusicItem item = (MusicItem) getListAdapter().getItem(position);
		currentPosition = position;
		List<MusicItem> list = new ArrayList<MusicItem>();
		list.add(item);
		playItems(this, list);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A normal return from the player goes on with the next song of the form.
		if (requestCode == 1 && resultCode == RESULT_OK && currentPosition >= 0) {
			continuousMode = true;
			extras.putInt("position", currentPosition);
			new MusicLoadThread(this).start();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.operate_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.play:
			// Continuous play of the whole form, from the first song.
			List<MusicItem> songs = new ArrayList<MusicItem>();
			for (int i = 0; i < getListAdapter().getCount(); i++) {
				songs.add((MusicItem) getListAdapter().getItem(i));
			}
			if (songs.size() > 0) {
				ContinuousPlayer.getInstance().playMvs(songs, this);
			}
			return true;
		case R.id.delete:
			new DeleteModeClickListener(this).onClick(getListView());
			return true;
		case R.id.menu_refresh:
			new CancelClickListener(this).onClick(getListView());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new AlertDialog.Builder(this)
					.setTitle(directoryName)
					.setItems(new String[] { "重命名歌单", "删除歌单", "删除歌曲" }, new OptionsDialogClickListener(this))
					.create();
		case 1:
			View view = LayoutInflater.from(this).inflate(R.layout.dialogview, null);
			EditText input = (EditText) view.findViewById(R.id.addmusicformname);
			input.setText(directoryName);
			return new AlertDialog.Builder(this)
					.setView(view)
					.setTitle("重命名歌单")
					.setPositiveButton("确定", new RenameClickListener(this, input))
					.setNegativeButton("取消", new CancelDialogClickListener(this))
					.create();
		case 2:
			return new AlertDialog.Builder(this)
					.setTitle(getString(R.string.app_name))
					.setMessage("确定删除歌单 [" + directoryName + "] ?")
					.setPositiveButton("确定", new DeleteDirectoryListener(this))
					.setNegativeButton("取消", new CancelDialogListener(this))
					.create();
		case 4:
			String dlna = getString(R.string.isDlnaSupported);
			String[] items = "true".equals(dlna)
					? new String[] { "下载", "分享", "分享到微博", "该歌手视频", "DLNA" }
					: new String[] { "下载", "分享", "分享到微博", "该歌手视频" };
			return new AlertDialog.Builder(this)
					.setTitle(getString(R.string.app_name))
					.setItems(items, new MusicOptionsListener(this, dlna))
					.create();
		default:
			return super.onCreateDialog(id);
		}
	}

	/** Rows of musicsrow; the check box shows in "del" mode. */
	final class MusicAdapter extends ArrayAdapter<MusicItem> {
		final MusicActivity activity = MusicActivity.this;

		MusicAdapter(Context context, List<MusicItem> items) {
			super(context, R.layout.musicsrow, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.musicsrow, parent, false);
			}
			MusicItem item = getItem(position);
			((TextView) view.findViewById(R.id.toptext)).setText(item.getAssetName());
			((TextView) view.findViewById(R.id.toptext2)).setText(item.getSinger());
			TextView playMark = (TextView) view.findViewById(R.id.smallPlayImg);
			ImageView cover = (ImageView) view.findViewById(R.id.oplusphoto);
			playMark.setVisibility(View.GONE);
			cover.setImageResource(R.drawable.image_loading);
			String imageUrl = item.getOplusPhoto();
			if (imageUrl != null && imageUrl.length() > 0) {
				cover.setTag(imageUrl);
				Bitmap bitmap = ImageCache.getInstance().loadBitmapAsync(imageUrl, new CoverLoadCallback(this, playMark));
				if (bitmap != null) {
					cover.setImageBitmap(bitmap);
					playMark.setVisibility(View.VISIBLE);
				}
			} else {
				cover.setImageResource(R.drawable.mv_no_image);
			}
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.delete_shortvideo_ckb);
			checkBox.setOnClickListener(new ItemCheckClickListener(this, checkBox, item));
			checkBox.setChecked(activity.selectedItems.containsKey(item.getId() + ""));
			checkBox.setVisibility(activity.mode.equals("del") ? View.VISIBLE : View.GONE);
			if (!activity.checkBoxes.contains(checkBox)) {
				activity.checkBoxes.add(checkBox);
			}
			view.findViewById(R.id.moremenuimage).setOnClickListener(new ItemMenuClickListener(this, item, position));
			return view;
		}
	}
}
