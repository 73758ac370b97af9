package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.allavel.common.ApiUrls;
import com.allavel.common.HttpUtils;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.SystemConfigManager;
import com.allavel.common.async.TaskRunner;

/**
 * 歌手MV：the MVs of one singer (extra "singername") from the Solr index, 20 rows a page
 * (SearchResultsThread, SearchResultHandler2). A tap plays the MV and, when the player comes back
 * with RESULT_OK, the next one; the row menu downloads it, adds it to a music form, shares it or
 * pushes it to a TV (DLNA).
 */
public class SingerActivity extends ListActivity {
	static String TAG = "SingerActivity";
	static String LOG_TAG = TAG;

	Context context;

	SystemConfigManager configManager = null;

	/** Rows of the index: SearchResultHandler2 (0 add, 1 replace, 2 error, 3 none, 5/6 toasts). */
	Handler resultHandler = new SearchResultHandler2(this);

	/** Music forms: MusicFormHandler (2 form names, 4 new name hint, 6 toast). */
	Handler handler = new MusicFormHandler(this);

	/** Only the results of the latest SearchResultsThread are shown. */
	long searchThreadId = -1;

	/** The singer's query; null without a singer name (then the whole index is listed). */
	String searchUrlOverride = null;

	/** State of a re-created screen: "position" is the row played. */
	Bundle savedState = null;

	/** The row played, -1 when none. */
	int position = -1;

	/** Set when the rows are reloaded on the player's return, so the next load plays on. */
	boolean autoPlaying = false;

	/** The MV added to a music form. */
	MusicItem currentItem;

	/** The row whose menu was opened. */
	MusicItem selectedItem;
	int selectedPosition;

	/** Names of the user's music forms. */
	String[] directoryNames = null;

	/** Name of a new music form (dialog 3). */
	EditText nameInput = null;

	DownloadService downloadService = null;
	private ServiceConnection serviceConnection = null;
	private boolean bound = false;

	private ImageCache imageLoader;

	/**
	 * Downloads and parses one page of Solr XML; null when the request or the parsing fails.
	 */
	static SearchResults requestResults(String url) {
		SearchResults results = null;
		ShortvideoSaxHandler saxHandler = new ShortvideoSaxHandler();
		try {
			InputStream in = HttpUtils.getStreamNoContext(url);
			if (in == null)
				throw new IOException("inputStream is null:" + url);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			parser.parse(in, saxHandler);
			results = saxHandler.getResult();
		} catch (Exception e) {
			Logger.verbose(LOG_TAG, "request failed: " + url);
		}
		return results;
	}

	/** The app's form-name length rule (ShortvideoActivity.isValidTitle). */
	final boolean isValidPlaylistName(String name) {
		return ShortvideoActivity.isValidTitle(name);
	}

	/** Starts a SearchResultsThread: append loads the rows after those shown, else the first page. */
	final void loadResults(boolean append) {
		SearchResultsThread thread = new SearchResultsThread(this, append);
		searchThreadId = thread.getId();
		thread.start();
	}

	/** Loads the singer's MVs again from the first row, showing the progress. */
	final void loadSongs(boolean append) {
		((ProgressBar) findViewById(R.id.statusProgress)).setVisibility(View.VISIBLE);
		TextView loading = (TextView) findViewById(R.id.Loading);
		loading.setVisibility(View.VISIBLE);
		loading.setText(getString(R.string.retrieving));
		((Button) findViewById(R.id.moreData)).setVisibility(View.GONE);
		loadResults(append);
	}

	/** The rows are in: from now on, a player returning with RESULT_OK plays the next row. */
	final void setAutoPlay() {
		autoPlaying = false;
	}

	/** May be called from any thread: the toast is shown by resultHandler (what 6). */
	final void showErrorMsg(String text) {
		Message message = Message.obtain(resultHandler);
		message.what = 6;
		message.obj = text;
		message.sendToTarget();
	}

	/** May be called from any thread: the toast is shown by handler (what 6). */
	final void showMessage(String text) {
		Message message = Message.obtain(handler);
		message.what = 6;
		message.obj = text;
		message.sendToTarget();
	}

	/** Plays the first of items (PlaySingerVideoTask); the player returns on request 1. */
	final void showVideoPlayOption(List items) {
		TaskRunner taskRunner = new TaskRunner(this);
		taskRunner.setTitle(getString(R.string.unicast_sending));
		taskRunner.setTask(new PlaySingerVideoTask(this, items));
		taskRunner.setSuccessCallback(new SingerAssetStatTask(this, items));
		taskRunner.setErrorCallback(new SingerNetErrorCallback(this));
		taskRunner.execute();
	}

	/** Asks DownloadService for a download of item. */
	final void downloadSong(MusicItem item) {
		currentItem = item;
		TaskRunner taskRunner = new TaskRunner(this);
		taskRunner.setTitle(getString(R.string.download_asking));
		taskRunner.setTask(new DownloadVideoTask(this, item));
		taskRunner.setSuccessCallback(new SingerActivityStatReporter(this));
		taskRunner.setErrorCallback(new SingerActivityErrorHandler(this));
		taskRunner.execute();
	}

	/**
	 * Reads the user's music forms, then offers them (or the new-form dialog) for the row whose
	 * menu was opened.
	 */
	final void showPlaylistDialog() {
		currentItem = selectedItem;
		TaskRunner taskRunner = new TaskRunner(this);
		taskRunner.setTitle(getString(R.string.mf_build_ing));
		taskRunner.setTask(new SingerActivityInitTask(this));
		taskRunner.setSuccessCallback(new SingerActivityPostInitCallback(this));
		taskRunner.setErrorCallback(new ShowFailureCallback(this));
		taskRunner.execute();
	}

	/** Adds currentItem to the existing music form formName (mode 2). */
	final void addToForm(String formName, int mode) {
		TaskRunner taskRunner = new TaskRunner(this);
		taskRunner.setTitle(getString(R.string.mf_svadd_ing));
		taskRunner.setTask(new AddToFormTask(this, formName, mode));
		taskRunner.setSuccessCallback(new AddToFormCallback(this, formName));
		taskRunner.setErrorCallback(new AddFailureCallback(this));
		taskRunner.execute();
	}

	/** Creates the music form formName (mode 1) with currentItem in it. */
	final void createDirectory(String formName, int mode) {
		TaskRunner taskRunner = new TaskRunner(this);
		taskRunner.setTitle(getString(R.string.mf_build_ing));
		taskRunner.setTask(new AddToFormTask(this, formName, mode));
		taskRunner.setSuccessCallback(new AddToFormCallback(this, formName));
		taskRunner.setErrorCallback(new ShowFailureCallback(this));
		taskRunner.execute();
	}

	final class SingerAdapter extends ArrayAdapter<MusicItem> {
		final SingerActivity activity = SingerActivity.this;

		SingerAdapter(Context context, List<MusicItem> items) {
			super(context, R.layout.shortvideorowtop, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.shortvideorowtop, null);
			}
			MusicItem item = getItem(position);
			if (item != null) {
				TextView text = (TextView) row.findViewById(R.id.toptext);
				TextView text2 = (TextView) row.findViewById(R.id.toptext2);
				if (text != null)
					text.setText(item.getAssetName());
				if (text2 != null)
					text2.setText(item.getSinger());

				ImageView imageView = (ImageView) row.findViewById(R.id.oplusphoto);
				TextView smallPlayImg = (TextView) row.findViewById(R.id.smallPlayImg);
				if (imageView != null && smallPlayImg != null) {
					smallPlayImg.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.image_loading);
					String imageUrl = item.getOplusPhoto();
					// The tag tells SingerAdapterImageCallback which row still wants this picture.
					imageView.setTag(imageUrl);
					if (imageUrl != null && imageUrl.length() > 0) {
						Bitmap bitmap = imageLoader.loadBitmapAsync(imageUrl,
								new SingerAdapterImageCallback(this, smallPlayImg));
						if (bitmap != null) {
							smallPlayImg.setVisibility(View.VISIBLE);
							imageView.setImageBitmap(bitmap);
						}
					} else {
						imageView.setImageResource(R.drawable.mv_no_image);
					}
				}

				ImageView menuImage = (ImageView) row.findViewById(R.id.moremenuimage);
				if (menuImage != null)
					menuImage.setOnClickListener(new SingerAdapterLongClickListener(this, item, position));
			}
			return row;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singer);
		context = this;
		imageLoader = ImageCache.getInstance();
		savedState = savedInstanceState;

		String singerName = getIntent().getStringExtra("singername");
		if (singerName == null && savedInstanceState != null)
			singerName = savedInstanceState.getString("singername");
		if (singerName != null && singerName.trim().length() > 0) {
			try {
				searchUrlOverride = ApiUrls.singerSearchUrl + "singer:("
						+ URLEncoder.encode(singerName, "UTF-8")
						+ ")&fq=type%3A4&sort=reservedint1+asc%2Cpinyinassetname+asc";
			} catch (UnsupportedEncodingException e) {
				Logger.verbose(TAG, "singer name not encoded: " + singerName);
			}
			TextView title = (TextView) findViewById(R.id.singertitle);
			if (title != null)
				title.setText(singerName);
		}

		((Button) findViewById(R.id.moreData)).setOnClickListener(new SingerActivityClickListener(this));
		View footerView = View.inflate(this, R.layout.listfooter, null);
		footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
		Button more = (Button) footerView.findViewById(R.id.btnredata);
		more.setText(getString(R.string.moreData));
		more.setVisibility(View.VISIBLE);
		more.setOnClickListener(new LoadMoreClickListener(this));
		getListView().addFooterView(footerView);

		setListAdapter(new SingerAdapter(this, new ArrayList<MusicItem>()));

		serviceConnection = new SingerActivityDownloadConnection(this);
		// Started and then bound, so the service keeps running after this activity unbinds.
		startService(new Intent(this, DownloadService.class));
		bound = bindService(new Intent(this, DownloadService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);

		loadSongs(false);
	}

	@Override
	protected void onDestroy() {
		if (bound) {
			unbindService(serviceConnection);
			bound = false;
		}
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			String isDlnaSupported = getString(R.string.isDlnaSupported);
			return new AlertDialog.Builder(this)
					.setTitle(getString(R.string.app_name))
					.setItems(R.array.singer_dialog_array,
							new SingerActivityMenuListener(this, isDlnaSupported))
					.create();
		case 3:
			LinearLayout textEntryView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dialogview, null);
			nameInput = (EditText) textEntryView.findViewById(R.id.addmusicformname);
			nameInput.setHint(MusicFormService.getNextNewDirectoryName(this));
			return new AlertDialog.Builder(this)
					.setView(textEntryView)
					.setTitle(getString(R.string.add_new_musicform))
					.setPositiveButton("确定", new SingerActivityPlaylistNameListener(this))
					.setNegativeButton("取消", new SingerActivityDialogCancelListener(this))
					.create();
		}
		return null;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		MusicItem item = (MusicItem) l.getItemAtPosition(position);
		if (item != null) {
			new SingerDatabase(this).saveSinger(item.getSinger());
			this.position = position;
			List<MusicItem> items = new ArrayList<MusicItem>();
			items.add(item);
			showVideoPlayOption(items);
		}
		super.onListItemClick(l, v, position, id);
	}

	/**
	 * The player (request 1) came back: RESULT_OK plays the next row, RESULT_CANCELED stops.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		if (1 == requestCode && resultCode == RESULT_OK) {
			if (getListAdapter().getCount() == 0) {
				// a re-created screen: SearchResultHandler2 plays on once the rows are back
				autoPlaying = true;
			} else {
				position++;
				if (getListAdapter().getCount() > position) {
					MusicItem item = (MusicItem) getListAdapter().getItem(position);
					if (item != null) {
						Toast.makeText(this, getString(R.string.auto_playnextmv) + " 【"
								+ item.getAssetName() + "】", Toast.LENGTH_LONG).show();
						new SingerDatabase(this).saveSinger(item.getSinger());
						List<MusicItem> items = new ArrayList<MusicItem>();
						items.add(item);
						showVideoPlayOption(items);
					}
				} else {
					position = -1;
				}
			}
		} else if (resultCode == RESULT_CANCELED) {
			position = -1;
			autoPlaying = false;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", position);
		outState.putString("singername", getIntent().getStringExtra("singername"));
	}
}
