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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.common.ImageCache;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.UserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The songs of another user's (shared) music form: like and favourite the form, play a song (a
 * return from the player plays the next one), and per song download, add to one of my forms,
 * share, singer page and DLNA.
 *
 * Started by MusicformSquareActivity and FavoritesActivity with the extras "musicForm"
 * (MusicForm), "directoryId" (long, the form id), "directoryName" (String) and "userCode" (String,
 * the owner).
 */
public class SquareMusicActivity extends ListActivity {
	static String TAG = "SquareMusicActivity";

	/** Set when the player returned normally: the next loaded list plays the song after "position". */
	static boolean autoPlayPending = false;

	final SquareMusicActivity selfActivity = this;
	/** Song-list picker and name messages (2, 4, 6, 7). */
	final Handler mainHandler = new MusicFormMessageHandler(this);
	/** The song list (1 fill, 3 move, 5 no data, 6 network error). */
	final Handler handler = new SquareMusicHandler(this);
	/** Holds "position", the row played last. */
	Bundle savedState = new Bundle();
	int currentPosition = -1;
	MusicItem currentItem = null;
	/** The names of my forms, for "add to form". */
	String[] tags = null;
	EditText nameInput = null;
	DownloadService downloadService = null;
	long formId = 0;
	String formName = "";
	String userCode = "";
	boolean isOwner = false;
	MusicForm musicForm = null;

	/** Opens another user's form with the extras onCreate reads. */
	static void open(Context context, MusicForm mf) {
		Intent intent = new Intent(context, SquareMusicActivity.class);
		intent.putExtra("musicForm", mf);
		intent.putExtra("directoryId", mf.getMusicId());
		intent.putExtra("directoryName", mf.getDirectoryName());
		intent.putExtra("userCode", mf.getUserCode());
		context.startActivity(intent);
	}

	/** The app's form-name length rule (ShortvideoActivity.isValidTitle). */
	static boolean isShortTitle(String title) {
		return ShortvideoActivity.isValidTitle(title);
	}

	/** Message 7 of mainHandler: a toast from any thread. */
	static void showMessage(SquareMusicActivity activity, String text) {
		Message msg = Message.obtain(activity.mainHandler);
		msg.what = 7;
		msg.obj = text;
		msg.sendToTarget();
	}

	void showToast(String text) {
		showMessage(this, text);
	}

	/** Adds currentItem to my form formName; mode 1 creates the form, 2 takes an existing one. */
	static void addToMusicForm(SquareMusicActivity activity, String formName, int mode) {
		TaskRunner taskRunner = new TaskRunner(activity);
		taskRunner.setTitle(activity.getString(R.string.mf_svadd_ing));
		taskRunner.setTask(new AddToMusicFormTask(activity, formName, mode));
		taskRunner.setSuccessCallback(new AddToMusicFormResultHandler(activity, formName));
		taskRunner.setErrorCallback(new MusicFormBuildErrorHandler(activity));
		taskRunner.execute();
	}

	static void playItems(SquareMusicActivity activity, List items) {
		TaskRunner taskRunner = new TaskRunner(activity);
		taskRunner.setTitle(activity.getString(R.string.unicast_sending));
		taskRunner.setTask(new PlayVideoTask4(activity, items));
		taskRunner.setSuccessCallback(new FavoriteRecordHandler(activity, items));
		taskRunner.setErrorCallback(new NetworkErrorHandler(activity));
		taskRunner.execute();
	}

	/**
	 * Loads the songs of the form from the server and hands them to the list handler; a non-empty
	 * keyword keeps only the songs whose name or singer holds it.
	 */
	static void loadSongs(final SquareMusicActivity activity, final String keyword) {
		new Thread() {
			@Override
			public void run() {
				Message msg = Message.obtain(activity.handler);
				try {
					ArrayList<MusicItem> songs = MusicFormService.getSongs(activity, activity.userCode, activity.formId);
					if (songs != null && keyword != null && keyword.length() > 0) {
						ArrayList<MusicItem> found = new ArrayList<MusicItem>();
						for (MusicItem song : songs) {
							if (song.getAssetName().indexOf(keyword) != -1 || song.getSinger().indexOf(keyword) != -1) {
								found.add(song);
							}
						}
						songs = found;
					}
					if (songs == null || songs.size() == 0) {
						msg.what = 5;
					} else {
						msg.what = 1;
						msg.obj = songs;
					}
				} catch (Exception e) {
					msg.what = 6;
				}
				msg.sendToTarget();
			}
		}.start();
	}

	static void resetAutoPlay() {
		autoPlayPending = false;
	}

	/** Favourites this form (FavoriteCheckTask). */
	static void addToFavorites(SquareMusicActivity activity) {
		TaskRunner taskRunner = new TaskRunner(activity);
		taskRunner.setTitle(activity.getString(R.string.getting_data));
		taskRunner.setTask(new FavoriteCheckTask(activity));
		taskRunner.setSuccessCallback(new FavoriteResultCallback(activity));
		taskRunner.setErrorCallback(new FavoriteErrorCallback(activity));
		taskRunner.execute();
	}

	/** "Add to form" of the song menu: loads my form names, then the picker (message 2). */
	void favorite() {
		TaskRunner taskRunner = new TaskRunner(this);
		taskRunner.setTitle(getString(R.string.mf_build_ing));
		taskRunner.setTask(new MusicFormLoadTask(this));
		taskRunner.setSuccessCallback(new MusicFormSuccessListener(this));
		taskRunner.setErrorCallback(new MusicFormBuildFailureHandler(this));
		taskRunner.execute();
	}

	void requestDownload() {
		TaskRunner taskRunner = new TaskRunner(this);
		taskRunner.setTitle("下载请求中,请稍等...");
		taskRunner.setTask(new DownloadTaskCallback(this));
		taskRunner.setSuccessCallback(new ReportStatCallback(this));
		taskRunner.setErrorCallback(new NetworkErrorCallback4(this));
		taskRunner.execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.musicsquare_activity);
		Intent intent = getIntent();
		musicForm = (MusicForm) intent.getSerializableExtra("musicForm");
		formId = intent.getLongExtra("directoryId", 0);
		formName = intent.getStringExtra("directoryName");
		userCode = intent.getStringExtra("userCode");
		if (musicForm == null) {
			musicForm = new MusicForm();
			musicForm.setMusicId(formId);
			musicForm.setDirectoryName(formName);
			musicForm.setUserCode(userCode);
		}
		if (userCode == null) {
			userCode = musicForm.getUserCode() == null ? "" : musicForm.getUserCode();
		}
		String username = UserService.getInstance().getUsername();
		isOwner = username != null && username.equals(userCode);
		autoPlayPending = false;
		downloadService = FavoritesTabActivity.downloadService;

		((TextView) findViewById(R.id.musicformname)).setText(formName);
		((TextView) findViewById(R.id.creatername)).setText(userCode);
		TextView likeView = (TextView) findViewById(R.id.musicformlike);
		likeView.setText(musicForm.getHotCount() + "人");
		// LikeTask reads the liked state where MusicFormService.likeDirectory writes it:
		// "<username>_MUSICFORM_LIKE".
		likeView.setOnClickListener(new LikeClickListener(this, username, likeView));
		if (SettingsStore.getBooleanPref(getApplication(), username + "_" + getString(R.string.MUSICFORM_LIKE), "" + formId)) {
			likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
		}
		TextView favoriteView = (TextView) findViewById(R.id.musicformfav);
		favoriteView.setOnClickListener(new FavoriteClickListener(this, favoriteView));
		String favorite = SettingsStore.getContextStringPref(this, username + "_" + getString(R.string.MFFAVORITES_KEY), "" + formId);
		if (favorite != null && favorite.trim().length() > 0) {
			favoriteView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav, 0, 0, 0);
		}
		findViewById(R.id.btnrefresh).setOnClickListener(new RefreshClickListener(this));

		setListAdapter(new SquareAdapter(this, new ArrayList<MusicItem>()));
		((ProgressBar) findViewById(R.id.statusProgress)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.Loading)).setText(getString(R.string.getting_data));
		TaskRunner taskRunner = new TaskRunner(this);
		taskRunner.setTask(new MusicFormRefreshTask(this, ""));
		taskRunner.setSuccessCallback(new EmptyResultHandler(this));
		taskRunner.setErrorCallback(new MusicFormLoadErrorHandler(this));
		taskRunner.execute();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		MusicItem item = (MusicItem) getListAdapter().getItem(position);
		currentPosition = position;
		currentItem = item;
		List<MusicItem> list = new ArrayList<MusicItem>();
		list.add(item);
		playItems(this, list);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A normal return from the player goes on with the next song of the form.
		if (requestCode == 1 && resultCode == RESULT_OK && currentPosition >= 0) {
			autoPlayPending = true;
			savedState.putInt("position", currentPosition);
			loadSongs(this, "");
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 3:
			View view = LayoutInflater.from(this).inflate(R.layout.dialogview, null);
			nameInput = (EditText) view.findViewById(R.id.addmusicformname);
			nameInput.setHint(MusicFormService.getNextNewDirectoryName(this));
			return new AlertDialog.Builder(this)
					.setView(view)
					.setTitle(getString(R.string.add_new_musicform))
					.setPositiveButton("确定", new PlaylistNameConfirmListener(this))
					.setNegativeButton("取消", new DialogDismissListener2(this))
					.create();
		case 4:
			String dlna = getString(R.string.isDlnaSupported);
			List<String> items = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.dialog_array)));
			// Row 5 (DLNA) only when it is supported.
			if (!"true".equals(dlna)) {
				items.remove(5);
			}
			return new AlertDialog.Builder(this)
					.setTitle(getString(R.string.app_name))
					.setItems(items.toArray(new String[items.size()]), new MenuClickListener(this, dlna))
					.create();
		default:
			return super.onCreateDialog(id);
		}
	}

	/** Rows of squarerow. */
	final class SquareAdapter extends ArrayAdapter<MusicItem> {
		final SquareMusicActivity activity = SquareMusicActivity.this;

		SquareAdapter(Context context, List<MusicItem> items) {
			super(context, R.layout.squarerow, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.squarerow, parent, false);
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
				Bitmap bitmap = ImageCache.getInstance().loadBitmapAsync(imageUrl, new ThumbnailLoadCallback3(this, playMark));
				if (bitmap != null) {
					cover.setImageBitmap(bitmap);
					playMark.setVisibility(View.VISIBLE);
				}
			} else {
				cover.setImageResource(R.drawable.mv_no_image);
			}
			view.findViewById(R.id.moremenuimage).setOnClickListener(new ItemMenuClickListener3(this, item, position));
			return view;
		}
	}
}
