/*
 * Shows a paged list of short videos in a list screen and lets the user play, download or add them
 * to a music form. onCreate installs a footer and an empty TopVideoAdapter, then loadData starts a
 * background thread that fetches the next page, either from an XML search service
 * (queryTopList/parseXml) or as JSON (fetchHotVideos). Clicking a row reports the play, saves the
 * singer and sends the item through sendUnicast, which runs a TaskRunner with its own success and
 * error callbacks. When the player returns RESULT_OK, onActivityResult advances the shared
 * position field and plays the next row, so the list plays on in order.
 */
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
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import com.allavel.common.HttpUtils;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.SiteRuleManager;
import com.allavel.common.SystemConfigManager;
import com.allavel.common.TrackingReporter;
import com.allavel.common.UrlConfig;
import com.allavel.common.async.TaskRunner;

public class ShortvideoTopActivity extends ListActivity {
	/**
	 * Request code that onActivityResult compares with the returned requestCode before it advances
	 * auto-play.
	 */
	protected final int baseCode = 1;
	/**
	 * Index of the row now playing. onListItemClick sets it, onActivityResult advances it, and -1
	 * marks auto-play as stopped.
	 */
	int position = 0;
	/**
	 * Chosen in onCreate from the "datatype" extra. Only when it equals typeRecent does a row show
	 * its play count.
	 */
	int dataType;

	int typeRecent = 1;
	int typeHot = 2;
	View footerView;
	MusicItem pendingItem;

	String[] menuItems = null;
	/**
	 * Static, so every instance of this activity shares the flag. onActivityResult sets it true
	 * when a result arrives while the list is empty, and false when playback is cancelled or runs
	 * past the last row.
	 */
	static boolean autoPlaying = false;

	/**
	 * Source-site rules that getSourceName searches to turn a resource code into a display name.
	 * While this is null every row shows the fallback name.
	 */
	SiteRuleManager playlistInfo = null;
	EditText musicFormNameInput = null;
	protected boolean autoLoadMore = false;

	Handler mainHandler = new Handler();
	private ImageCache imageLoader;

	Bundle savedState = null;
	ShortvideoTopActivity host;

	DownloadService downloadService = null;

	public final void startDownload() {
		// Takes the service held statically by the tab activity, so the download task sees
		// whichever instance that activity holds at this moment.
		downloadService = ShortvideoTabActivity.downloadService;
		TaskRunner taskRunner = new TaskRunner(host);
		taskRunner.setTitle("下载请求中,请稍等...");
		taskRunner.setTask(new DownloadShortVideoTask(this));
		taskRunner.setSuccessCallback(new StatisticsTask(this));
		taskRunner.setErrorCallback(new NetworkErrorCallback2(this));
		taskRunner.execute();
	}

	void sendStatusMessage(String text) {
		// Posts the text with what=3 to progressHandler, which handles it on the thread that
		// created the handler.
		Message message = Message.obtain(progressHandler);
		message.what = 3;
		message.obj = text;
		message.sendToTarget();
	}

	void addToMusicForm(String formName, int index) {
		TaskRunner taskRunner = new TaskRunner(host);
		taskRunner.setTitle(getString(R.string.mf_svadd_ing));
		taskRunner.setTask(new AddToMusicformTask(this, formName, index));
		taskRunner.setSuccessCallback(new AddToMusicformCallback(this, formName));
		taskRunner.setErrorCallback(new AddFailedCallback2(this));
		taskRunner.execute();
	}

	void buildMusicForm() {
		TaskRunner taskRunner = new TaskRunner(host);
		taskRunner.setTitle(getString(R.string.mf_build_ing));
		taskRunner.setTask(new LoadLocalFilesTask(this));
		taskRunner.setSuccessCallback(new EmptySuccessCallback(this));
		taskRunner.setErrorCallback(new TopErrorCallback(this));
		taskRunner.execute();
	}

	/**
	 * Counts CJK ideographs: groupCount() is 0 for this pattern, so the inner loop adds one per
	 * match. With ideographs, fewer than 12 are allowed and the length may be at most 24 minus
	 * their count, e.g. "你好abc" gives count 2 and length 5 <= 22, so it is true. With none, up to
	 * 21 characters are accepted.
	 */
	public static boolean isValidTitle(String str) {
		Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
		Matcher m = p.matcher(str);
		int count = 0;
		while (m.find()) {
			for (int i = 0; i <= m.groupCount(); i++) {
				count++;
			}

		}
		if (count > 0) {
			if (count < 12 && str.length() <= (24 - count))
				return true;
		} else if (str.length() <= 21)
			return true;
		return false;
	}

	/**
	 * Returns "" for null or blank input and also when the GBK charset is unsupported, so callers
	 * never receive null.
	 */
	private static String decodeGbk(String s) {
		String result = "";
		if (s != null && s.trim().length() != 0) {
			try {
				result = URLDecoder.decode(s, "GBK");
			} catch (UnsupportedEncodingException e) {
				Logger.verbose("ShortvideoTopActivity",
						"String decode exception");
			}
		}
		return result;
	}

	// 下载并解析XML结果，失败时返回null
	static SearchResults parseXml(String url) {
		// Stays null unless parsing finishes. A null stream throws inside the try and is swallowed
		// like any other error, so every failure path returns null.
		SearchResults searchResults = null;
		ShortvideoSaxHandler mvHandler = new ShortvideoSaxHandler();
		try {
			InputStream inputStream = HttpUtils.getStreamNoContext(url);
			if (inputStream != null) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				parser.parse(inputStream, mvHandler);
				searchResults = mvHandler.getResult();
			} else {
				throw new IOException("inputStream is null:" + url);
			}
		} catch (Exception e) {
		}
		return searchResults;
	}

	final void loadData() {
		((Button) findViewById(R.id.moreData)).setVisibility(View.GONE);
		footerView.findViewById(R.id.listLoading).setVisibility(View.VISIBLE);
		footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);

		new LoadListThread2(this).start();
	}

	static List<MusicItem> fetchHotVideos() {
		List<MusicItem> list = new ArrayList<MusicItem>();
		String url = "";
		try {
			url = UrlConfig.HOT_MV_URL;
			Logger.verbose("ShortvideoTopActivity", "url:" + url);
			String content = HttpUtils.getStringNoContext(url);
			// A missing response returns null, not an empty list. A JSON or field error later in
			// the loop instead keeps the items parsed so far.
			if (content == null) {
				return null;
			}
			JSONArray items = new JSONArray(content.trim());
			Logger.verbose("ShortvideoTopActivity", "content size:"
					+ items.length());
			for (int i = 0; i < items.length(); i++) {
				JSONObject jsonObject = (JSONObject) items.get(i);
				MusicItem item = new MusicItem();
				// Rank is 1-based in the order of the JSON array, e.g. the third element gets rank
				// 3.
				item.setRank(i + 1);
				// Text fields come URL-encoded in GBK and are decoded. resourcescode and
				// oplusphoto are stored as they arrive.
				item.setAssetName(decodeGbk(jsonObject.getString("assetname")));
				item.setLastModify(jsonObject.getLong("lastmodifystamp"));
				item.setPlayUrl(decodeGbk(jsonObject.getString("playurl")));
				item.setId(jsonObject.getLong("id"));
				item.setSinger(decodeGbk(jsonObject.getString("singer")));
				item.setPlayCount(jsonObject.getLong("count"));
				item.setReservedStr2(jsonObject.getString("resourcescode"));
				item.setOplusPhoto(jsonObject.getString("oplusphoto"));
				list.add(item);
			}
		} catch (Exception e) {
			Logger.verbose("ShortvideoTopActivity", "获取最热MV短片数据失败");
		}
		return list;
	}

	/**
	 * Returns null when the config manager, the site rules or the XML fetch is unavailable, and
	 * otherwise the docs of one page of at most 20 rows.
	 */
	List queryTopList() {
		ArrayList list = null;
		String baseUrl = UrlConfig.TOP_SEARCH_URL;
		SystemConfigManager configManager = SystemConfigManager
				.getInstance(getApplication());
		if (configManager != null) {
			SiteRuleManager siteRuleManager = configManager.getSiteRuleManager();
			if (siteRuleManager != null) {
				String url = baseUrl + "&"
						+ siteRuleManager.getQueryString(getApplication());
				String queryUrl;
				// Paging offset is the number of rows already in the adapter, e.g. 40 loaded rows
				// request "&start=40&rows=20". A missing adapter starts at 0.
				if (getListAdapter() != null) {
					queryUrl = url + "&start=" + getListAdapter().getCount()
							+ "&rows=20";
				} else {
					queryUrl = url + "&start=0&rows=20";
				}
				SearchResults results = parseXml(queryUrl);
				Logger.verbose("ShortvideoTopActivity",
						"searchQueryUrl================" + queryUrl);
				list = results != null ? results.getDocs() : null;
			}
		}
		return list;
	}

	final class TopVideoAdapter extends ArrayAdapter<MusicItem> {
		final ShortvideoTopActivity activity = ShortvideoTopActivity.this;

		public TopVideoAdapter(Context context, List<MusicItem> objects) {
			super(context, R.layout.shortvideorowtop, objects);
		}

		/**
		 * Linear search of the site list by code. Returns "其他" when the config manager,
		 * playlistInfo or the site list is missing or empty, or when no site code matches.
		 */
		private String getSourceName(String code) {
			if (SystemConfigManager.getInstance(getApplication()) == null) {
				return "其他";
			}

			if (playlistInfo == null) {
				return "其他";
			}

			ArrayList<SiteRuleManager.SiteRule> sites = playlistInfo.getAllSites();
			if (sites == null || sites.size() == 0) {
				return "其他";
			} else {
				for (SiteRuleManager.SiteRule sr : sites) {
					if (sr.getCode().equals(code)) {
						return sr.getName();
					}
				}
			}
			return "其他";
		}

		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			// Inflates a row only when there is no recycled view. A recycled view keeps its old
			// widgets, so every field below is overwritten.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) ShortvideoTopActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.shortvideorowtop, null);
			}
			MusicItem item = getItem(position);
			if (item != null) {
				TextView title = (TextView) v.findViewById(R.id.toptext);
				TextView subtitle = (TextView) v.findViewById(R.id.toptext2);
				ImageView coverView = (ImageView) v.findViewById(R.id.oplusphoto);
				if (title != null) {
					title.setText(item.getAssetName());
				}
				if (subtitle != null) {
					subtitle.setText(item.getSinger());
				}

				final TextView smallPlayImg = (TextView) v
						.findViewById(R.id.smallPlayImg);
				if (coverView != null && smallPlayImg != null) {
					// Resets the play icon and placeholder first so a recycled row never shows the
					// previous item's thumbnail.
					smallPlayImg.setVisibility(View.GONE);
					coverView.setImageResource(R.drawable.image_loading);
					String thumbnailUrl = item.getOplusPhoto();
					// The URL is stored as the view tag, so the view carries the URL it was last
					// bound to while the asynchronous load is running.
					coverView.setTag(thumbnailUrl);
					if (thumbnailUrl != null && thumbnailUrl.length() > 0) {
						Bitmap bm = imageLoader.loadBitmapAsync(thumbnailUrl,
								new ThumbnailLoadCallback2(this, smallPlayImg));
						// A non-null bitmap means the image was already available and is shown at
						// once. Otherwise ThumbnailLoadCallback2 receives the result later.
						if (bm != null) {
							smallPlayImg.setVisibility(View.VISIBLE);
							coverView.setImageBitmap(bm);
						}
					} else {
						smallPlayImg.setVisibility(View.GONE);
						coverView.setImageResource(R.drawable.mv_no_image);
					}
				}

				TextView attr = (TextView) v.findViewById(R.id.countText);
				if (attr != null) {
					// Recent lists show "N 次   来自:site". Any other dataType, including the default
					// 0, shows only the source.
					if (dataType == typeRecent) {
						attr.setText(item.getPlayCount() + " 次   来自:"
								+ getSourceName(item.getReservedStr2()));
					} else {
						attr.setText("来自:" + getSourceName(item.getReservedStr2()));
					}
				}

				ImageView menuImage = (ImageView) v
						.findViewById(R.id.moremenuimage);
				if (menuImage != null) {
					menuImage.setOnClickListener(new ItemLongClickListener2(
							this, position, item));
				}
			}

			// With autoLoadMore on, drawing the last row triggers the next page load, so scrolling
			// to the end pages automatically.
			if (autoLoadMore && position == getCount() - 1) {
				loadData();
			}
			return v;
		}
	}

	Handler progressHandler = new LoadResultHandler(this);

	Handler refreshHandler  = new TopMessageHandler(this);

	String[] tabNames = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.top);
		host = this;
		imageLoader = ImageCache.getInstance();
		((Button) findViewById(R.id.moreData))
				.setOnClickListener(new TopActivityClickListener(this));

		// The footer is added before setListAdapter below. ListView versions before KitKat reject
		// addFooterView once an adapter is set.
		footerView = View.inflate(this, R.layout.listfooter, null);
		getListView().setFooterDividersEnabled(false);
		getListView().addFooterView(footerView);
		Button redata = (Button) footerView.findViewById(R.id.btnredata);
		redata.setOnClickListener(new TopBackClickListener(this));
		// The savedInstanceState branch runs only when there is no intent, and a missing
		// "datatype" extra gives 0, not typeRecent.
		if (getIntent() != null) {
			dataType = getIntent().getIntExtra("datatype", 0);
		} else {
			dataType = savedInstanceState.getInt("datatype", typeRecent);
		}
		savedState = savedInstanceState;
		setListAdapter(new TopVideoAdapter(host, new ArrayList<MusicItem>()));
		loadData();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Id 1 builds the item options dialog. The DLNA flag string from resources is passed to
		// its listener.
		case 1:
			String isDlnaSupported = getString(R.string.isDlnaSupported);
			
			return new AlertDialog.Builder(this)
					.setTitle(getString(R.string.app_name))
					.setItems(
							R.array.dialog_array,
							new TopOptionsDialogListener(this, isDlnaSupported))
					.create();
		case 3:
			LayoutInflater factory = (LayoutInflater) host
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout loadingLayout = (LinearLayout) factory.inflate(
					R.layout.dialogview, null);
			musicFormNameInput = (EditText) loadingLayout
					.findViewById(R.id.addmusicformname);
			// Suggests the next free music-form name as a hint. The field keeps a reference so the
			// confirm listener can read what the user typed.
			musicFormNameInput.setHint(MusicFormService
					.getNextNewDirectoryName(host));
			AlertDialog dialog = new AlertDialog.Builder(host)
					.setView(loadingLayout)
					.setTitle(
							getString(R.string.add_new_musicform))
					.setPositiveButton("确定",
							new MusicformNameConfirmListener(this))

					.setNegativeButton("取消",
							new DialogDismissListener(this)).create();
			return dialog;
		}

		// Any id other than 1 or 3 yields no dialog.
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.shortvideomenu, menu);

		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position2, long id) {
		// The click position counts against the list view, so the footer row returns a null item
		// and is ignored.
		if (getListAdapter() != null && getListAdapter().getCount() > 0) {
			MusicItem item = (MusicItem) l.getItemAtPosition(position2);
			if (item != null) {
				TrackingReporter.sendRequest(item.getId(),
						getString(R.string.appcode),
						4,
						"1", host);
				new SingerDatabase(host).saveSinger(item
						.getSinger());
				// Recording the clicked row lets onActivityResult continue auto-play from the next
				// row.
				position = position2;
				List<MusicItem> list = new ArrayList<MusicItem>();
				list.add(item);
				sendUnicast(list);
			}
		}
		super.onListItemClick(l, v, position2, id);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			// The menu refresh reuses the same listener object as a click on the list view.
			refreshListener.onClick(getListView());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	View.OnClickListener refreshListener = new ClearListClickListener(this);

	void sendUnicast(List<MusicItem> list) {
		TaskRunner taskRunner = new TaskRunner(host);
		taskRunner.setTitle(getString(R.string.unicast_sending));
		// Plays the items as one task. AssetStatTask runs only on success, with the same list.
		taskRunner.setTask(new PlayVideoTask3(this,list));
		taskRunner.setSuccessCallback(new AssetStatTask(this,list));
		taskRunner.setErrorCallback(new ToastErrorCallback(this));
		taskRunner.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intentData) {
		super.onActivityResult(requestCode, resultCode, intentData);
		if (baseCode == requestCode && resultCode == RESULT_OK) {
			// An empty list only arms autoPlaying. No row is advanced and nothing is played.
			if (getListAdapter().getCount() == 0) {
				autoPlaying = true;
			} else {
				position++;
				// The next row plays only while it exists, e.g. position 2 in a 3-row list
				// advances to 3, which is not less than 3, so auto-play stops and position becomes
				// -1.
				if (getListAdapter() != null
						&& getListAdapter().getCount() > position) {
					MusicItem item = ((MusicItem) getListAdapter().getItem(
							position));
					if (item != null) {
						TrackingReporter.sendRequest(item.getId(),
								getString(R.string.appcode),
								4,
								"1", host);
						Toast.makeText(this, getString(R.string.auto_playnextmv)+
								" 【" + item.getAssetName() + "】", Toast.LENGTH_LONG)
								.show();
						new SingerDatabase(host).saveSinger(item
								.getSinger());
						List<MusicItem> list = new ArrayList<MusicItem>();
						list.add(item);
						sendUnicast(list);
					}
				} else {
					position = -1;
					autoPlaying = false;
				}
			}

		} else if (resultCode == RESULT_CANCELED) {
			// Cancelling the player, whatever the request code, stops auto-play and clears the
			// position.
			position = -1;
			autoPlaying = false;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saves position and datatype. onCreate reads only "datatype" back, and only when it has
		// no intent.
		savedInstanceState.putInt("position", position);
		savedInstanceState.putInt("datatype", dataType);
	}

}
