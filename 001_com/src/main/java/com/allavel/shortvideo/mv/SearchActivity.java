package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.SearchRecentSuggestions;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.allavel.common.HttpUtils;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.SiteRuleManager;
import com.allavel.common.SystemConfigManager;
import com.allavel.common.async.TaskRunner;

/**
 * 搜索MV：the searchable activity. An ACTION_SEARCH intent carries the typed text in "query";
 * SearchThread asks the Solr index for it (singer, name and pinyin) 20 rows at a time and
 * SearchResultHandler fills the list. Each query is kept as a recent suggestion of the search box.
 */
public class SearchActivity extends ListActivity {
	static String TAG = "SearchActivity";

	final Activity activity = this;

	/** Set when the list is empty on the player's return, so the next load goes on playing. */
	static boolean autoPlaying = false;

	SystemConfigManager configManager = null;

	/** Solr URL of the current search, without start and rows. */
	String listUrl = null;

	/** State of a re-created screen: "query" is the search URL, "position" the row played. */
	Bundle savedState = null;
	Bundle restoredState = null;

	/** Only the results of the latest SearchThread are shown. */
	long loaderThreadId = -1;

	int currentPosition = 0;

	/** The row whose menu was opened. */
	MusicItem pendingItem;

	/** Names of the user's music forms, for the add-to-form chooser. */
	String[] historyItems = null;

	EditText musicFormNameInput = null;

	DownloadService downloadService = null;
	private ServiceConnection serviceConnection = null;
	private boolean bound = false;

	private ImageCache imageLoader;

	Handler uiHandler = new SearchResultHandler(this);

	Handler dataHandler = new AddToPlaylistHandler(this);

	View.OnClickListener menuRefreshListener = new SearchClickListener2(this);

	private View.OnClickListener clearListener = new SearchClearClickListener(this);

	/**
	 * Downloads and parses one page of Solr XML; null when the request or the parsing fails.
	 */
	static SearchResults parseFeed(String url) {
		SearchResults searchResults = null;
		ShortvideoSaxHandler saxHandler = new ShortvideoSaxHandler();
		// The boosts of the query (^7, ^6) are sent escaped, as FlvUrlFetcher does: a raw "^" is
		// not a legal URL character.
		String queryUrl = url.replaceAll("\\^", "%5e");
		try {
			InputStream in = HttpUtils.getStreamNoContext(queryUrl);
			if (in == null)
				throw new IOException("inputStream is null:" + queryUrl);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			parser.parse(in, saxHandler);
			searchResults = saxHandler.getResult();
		} catch (Exception e) {
			Logger.verbose(TAG, "search failed: " + queryUrl);
		}
		return searchResults;
	}

	/** The app's form-name length rule (ShortvideoActivity.isValidTitle). */
	static boolean isShortQuery(String name) {
		return ShortvideoActivity.isValidTitle(name);
	}

	static void playItems(SearchActivity searchActivity, List items) {
		TaskRunner taskRunner = new TaskRunner(searchActivity);
		taskRunner.setTitle(searchActivity.getString(R.string.unicast_sending));
		taskRunner.setTask(new PlayVideoTask(searchActivity, items));
		taskRunner.setSuccessCallback(new PlayStatCallback(searchActivity, items));
		taskRunner.setErrorCallback(new NetworkErrorCallback(searchActivity));
		taskRunner.execute();
	}

	/**
	 * Adds pendingItem to the music form formName; mode 1 creates the form first, 2 uses an
	 * existing one.
	 */
	static void addToPlaylist(SearchActivity searchActivity, String formName, int mode) {
		TaskRunner taskRunner = new TaskRunner(searchActivity);
		taskRunner.setTitle(searchActivity.getString(R.string.mf_svadd_ing));
		taskRunner.setTask(new AddToPlaylistTask(searchActivity, formName, mode));
		taskRunner.setSuccessCallback(new AddToPlaylistCallback(searchActivity, formName));
		taskRunner.setErrorCallback(new MfSvAddErrorCallback(searchActivity));
		taskRunner.execute();
	}

	/**
	 * Reads the user's music forms, then offers them (or the new-form dialog) for pendingItem.
	 */
	static void handleLoggedInAction(SearchActivity searchActivity) {
		TaskRunner taskRunner = new TaskRunner(searchActivity);
		taskRunner.setTitle(searchActivity.getString(R.string.mf_build_ing));
		taskRunner.setTask(new FetchUserTask(searchActivity));
		taskRunner.setSuccessCallback(new UserInfoCallback(searchActivity));
		taskRunner.setErrorCallback(new MfBuildErrorCallback(searchActivity));
		taskRunner.execute();
	}

	static void resetAutoPlay() {
		autoPlaying = false;
	}

	/** May be called from any thread: the toast is shown by uiHandler (what 7). */
	static void showMessage(SearchActivity searchActivity, String text) {
		Message message = Message.obtain(searchActivity.uiHandler);
		message.what = 7;
		message.obj = text;
		message.sendToTarget();
	}

	final void downloadItem(MusicItem item) {
		TaskRunner taskRunner = new TaskRunner(activity);
		taskRunner.setTitle("下载请求中,请稍等...");
		taskRunner.setTask(new DownloadTask(this, item));
		taskRunner.setSuccessCallback(new SearchStatCallback(this));
		taskRunner.setErrorCallback(new SearchErrorCallback(this));
		taskRunner.execute();
	}

	/**
	 * Starts a SearchThread: append true reloads from the first row and replaces the list, false
	 * loads the rows after those shown (the next page, or the retry of a failed one).
	 */
	final void refreshData(boolean append, Intent intent) {
		((ProgressBar) findViewById(R.id.statusProgress)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.Loading)).setText(getString(R.string.retrieving));
		((Button) findViewById(R.id.moreData)).setVisibility(View.GONE);

		SearchThread searchThread = new SearchThread(this, intent, append);
		loaderThreadId = searchThread.getId();
		searchThread.start();
	}

	/** Keeps a typed query as a recent suggestion of the search box. */
	private void saveQuery(Intent intent) {
		if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			if (query != null && query.trim().length() > 0) {
				new SearchRecentSuggestions(this, SearchSuggestionProvider.AUTHORITY,
						SearchSuggestionProvider.MODE).saveRecentQuery(query, null);
			}
		}
	}

	final class SearchResultAdapter extends ArrayAdapter<MusicItem> {
		final SearchActivity activity = SearchActivity.this;

		SearchResultAdapter(Context context, List<MusicItem> items) {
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
				ImageView imageView = (ImageView) row.findViewById(R.id.oplusphoto);
				if (text != null)
					text.setText(item.getAssetName());
				if (text2 != null)
					text2.setText(item.getSinger());

				TextView smallPlayImg = (TextView) row.findViewById(R.id.smallPlayImg);
				if (imageView != null && smallPlayImg != null) {
					smallPlayImg.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.image_loading);
					String imageUrl = item.getOplusPhoto();
					// The tag tells SearchImageLoadCallback which row still wants this picture.
					imageView.setTag(imageUrl);
					if (imageUrl != null && imageUrl.length() > 0) {
						Bitmap bitmap = imageLoader.loadBitmapAsync(imageUrl,
								new SearchImageLoadCallback(this, smallPlayImg));
						if (bitmap != null) {
							smallPlayImg.setVisibility(View.VISIBLE);
							imageView.setImageBitmap(bitmap);
						}
					} else {
						imageView.setImageResource(R.drawable.mv_no_image);
					}
				}

				TextView countText = (TextView) row.findViewById(R.id.countText);
				if (countText != null)
					countText.setText("来自:" + getSourceName(item.getReservedStr2()));

				ImageView menuImage = (ImageView) row.findViewById(R.id.moremenuimage);
				if (menuImage != null)
					menuImage.setOnClickListener(new SearchItemLongClickListener(this, item));
			}

			// "more": showing the last row asks for the rows after it; past the end the index
			// answers an empty page (what 5) and the list stays as it is.
			if (position == getCount() - 1)
				refreshData(false, null);
			return row;
		}
	}

	/**
	 * The name of the video site of a resource code, "其他" when it is not known.
	 */
	private String getSourceName(String code) {
		String ret = "其他";
		try {
			SystemConfigManager manager = SystemConfigManager.getInstance(getApplication());
			if (manager == null)
				return ret;
			SiteRuleManager siteRuleManager = manager.getSiteConfigs();
			if (siteRuleManager == null)
				return ret;
			List<SiteRuleManager.SiteRule> siteRules = siteRuleManager.getAllSites();
			if (siteRules == null || siteRules.size() == 0)
				return ret;
			for (SiteRuleManager.SiteRule siteRule : siteRules) {
				if (siteRule.getCode().equals(code)) {
					ret = siteRule.getName();
					break;
				}
			}
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		imageLoader = ImageCache.getInstance();
		savedState = savedInstanceState;
		restoredState = savedInstanceState;

		((Button) findViewById(R.id.moreData)).setOnClickListener(new SearchRetryClickListener(this));
		ImageView searchbtn = (ImageView) findViewById(R.id.search_icon);
		if (searchbtn != null)
			searchbtn.setOnClickListener(new SearchRequestClickListener(this));

		setListAdapter(new SearchResultAdapter(this, new ArrayList<MusicItem>()));

		serviceConnection = new DownloadServiceConnection4(this);
		// Started and then bound, so the service keeps running after this activity unbinds.
		startService(new Intent(this, DownloadService.class));
		if (bindService(new Intent(this, DownloadService.class), serviceConnection,
				Context.BIND_AUTO_CREATE))
			Logger.verbose(TAG, "succeeding in binding service");
		else
			Logger.verbose(TAG, "failed in binding service");
		bound = true;

		saveQuery(getIntent());
		refreshData(false, getIntent());
	}

	/** A new search typed on this screen (singleTop) replaces the results. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// The restored search URL no longer applies to the pages of this one.
		savedState = null;
		saveQuery(intent);
		refreshData(true, intent);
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
					.setItems(R.array.dialog_array,
							new SearchMenuClickListener(this, isDlnaSupported))
					.create();
		case 3:
			LinearLayout textEntryView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dialogview, null);
			musicFormNameInput = (EditText) textEntryView.findViewById(R.id.addmusicformname);
			musicFormNameInput.setHint(MusicFormService.getNextNewDirectoryName(activity));
			return new AlertDialog.Builder(activity)
					.setView(textEntryView)
					.setTitle(getString(R.string.add_new_musicform))
					.setPositiveButton("确定", new SearchInputDialogListener(this))
					.setNegativeButton("取消", new DialogDismissListener3(this))
					.create();
		}
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.searchmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_refresh) {
			clearListener.onClick(getListView());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		MusicItem item = (MusicItem) getListAdapter().getItem(position);
		if (item != null) {
			new SingerDatabase(activity).saveSinger(item.getSinger());
			currentPosition = position;
			List<MusicItem> items = new ArrayList<MusicItem>();
			items.add(item);
			playItems(this, items);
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
				// a re-created screen: SearchResultHandler plays on once the rows are back
				autoPlaying = true;
			} else {
				currentPosition++;
				if (getListAdapter().getCount() > currentPosition) {
					MusicItem item = (MusicItem) getListAdapter().getItem(currentPosition);
					if (item != null) {
						Toast.makeText(this, getString(R.string.auto_playnextmv) + " 【"
								+ item.getAssetName() + "】", Toast.LENGTH_LONG).show();
						new SingerDatabase(activity).saveSinger(item.getSinger());
						List<MusicItem> items = new ArrayList<MusicItem>();
						items.add(item);
						playItems(this, items);
					}
				} else {
					currentPosition = -1;
					autoPlaying = false;
				}
			}
		} else if (resultCode == RESULT_CANCELED) {
			currentPosition = -1;
			autoPlaying = false;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", currentPosition);
		outState.putString("query", listUrl);
	}
}
