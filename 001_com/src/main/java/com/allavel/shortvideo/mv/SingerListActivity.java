package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;

/**
 * 歌手列表 of one singer type (extra "language", the rank of the type): the singers' names from
 * the server, picked by their first letter, and the recently played singers kept in SQLite
 * (SingerDatabase), which can be deleted one by one (long press) or all at once. A tap opens the
 * singer's MVs (SingerActivity).
 */
public class SingerListActivity extends Activity {
	static String TAG = "SingerListActivity";
	static String logTag = TAG;
	static String LOG_TAG = TAG;

	/** The index on the left: a tap shows the singers whose names start with that letter. */
	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	Activity context;

	Handler handler = new SingerListHandler(this);

	/** Only the names of the latest SingerListLoadThread are shown. */
	long latestThreadId = -1;

	/** The singers: names of the type, or the recently played ones. */
	ListView singerListView;

	ListView letterList;

	/** True while the recently played singers are shown: a long press offers to delete one. */
	boolean deletable = false;

	/** The singer type, passed to the server as language. */
	private String language;

	/** All names of the type, from the last fetch. */
	private List<Singer> cachedSingers = null;

	private Button clearButton;

	private View.OnClickListener refreshListener;

	/**
	 * Reads the names of the type from the server, a JSON array of {name, firstletter}; null when
	 * the request or the parsing fails.
	 */
	final SingerList fetchSingers() {
		String url = MvApiUrls.singerNamesUrl;
		if (language != null && language.length() > 0) {
			url += "?language=" + language;
		}
		try {
			String content = HttpUtils.getStringNoContext(url);
			if (content == null) {
				return null;
			}
			JSONArray array = new JSONArray(content);
			List<Singer> singers = new ArrayList<Singer>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Singer singer = new Singer();
				singer.setName(object.getString("name"));
				singer.setFirstLetter(object.optString("firstletter"));
				singer.setLetter(object.optString("firstletter").toLowerCase());
				singer.setIndex(i);
				singers.add(singer);
			}
			SingerList singerList = new SingerList();
			singerList.setSingers(singers);
			return singerList;
		} catch (Exception e) {
			Logger.verbose(logTag, "fetchSingers failed: " + url);
			return null;
		}
	}

	/** Keeps the names of the last fetch for the letter index. */
	final void cacheSingers(SingerList singerList) {
		cachedSingers = singerList.getSingers();
	}

	/**
	 * Shows the names of the type, fetched again: refresh replaces the list (SingerListHandler
	 * what 1), otherwise they are added to it (what 0; the retry after an error).
	 */
	final void loadSingers(boolean refresh) {
		deletable = false;
		clearButton.setVisibility(View.GONE);
		letterList.setVisibility(View.VISIBLE);
		((ProgressBar) findViewById(R.id.statusProgress)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.Loading)).setText(getString(R.string.retrieving));
		((Button) findViewById(R.id.moreData)).setVisibility(View.GONE);

		SingerListLoadThread loadThread = new SingerListLoadThread(this, refresh);
		latestThreadId = loadThread.getId();
		loadThread.start();
	}

	/** Shows the fetched names that start with letter (lower case). */
	final void loadSingers(String letter) {
		deletable = false;
		clearButton.setVisibility(View.GONE);
		SingerListAdapter adapter = (SingerListAdapter) singerListView.getAdapter();
		adapter.clear();
		if (cachedSingers != null) {
			for (Singer singer : cachedSingers) {
				if (singer.getFirstLetter() != null && letter.equals(singer.getFirstLetter().toLowerCase())) {
					adapter.add(singer);
				}
			}
		}
		TextView status = (TextView) findViewById(R.id.Status);
		if (adapter.getCount() == 0) {
			status.setText(R.string.search_null);
		} else {
			status.setText("已找到" + adapter.getCount() + "位歌手");
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows the recently played singers again, most played first (SingerListLoaderThread); names
	 * still on their way are dropped.
	 */
	final void reload() {
		latestThreadId = -1;
		((SingerListAdapter) singerListView.getAdapter()).clear();
		new SingerListLoaderThread(this).start();
	}

	/** Turns the list into the recently played singers: deletable, with the clear button. */
	final void resetHistoryView() {
		deletable = true;
		clearButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.Status)).setText("");
	}

	/** The recently played singers, without the letter index. */
	final void showHistory() {
		resetHistoryView();
		letterList.setVisibility(View.GONE);
		reload();
	}

	/** A row of the singers: the name. */
	final class SingerListAdapter extends ArrayAdapter<Singer> {
		final SingerListActivity activity = SingerListActivity.this;

		SingerListAdapter(Context context, List<Singer> singers) {
			super(context, R.layout.singerlistrow, singers);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.singerlistrow, null);
			}
			Singer singer = getItem(position);
			if (singer != null) {
				((TextView) row.findViewById(R.id.singername)).setText(singer.getName());
			}
			return row;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singerlist);
		context = this;
		language = getIntent().getStringExtra("language");

		singerListView = (ListView) findViewById(R.id.singerlistMain);
		singerListView.setAdapter(new SingerListAdapter(this, new ArrayList<Singer>()));
		singerListView.setOnItemClickListener(new SingerListItemClickListener(this));
		singerListView.setOnItemLongClickListener(new SingerListLongClickListener(this));

		letterList = (ListView) findViewById(R.id.singerletterlist);
		letterList.setAdapter(new ArrayAdapter<String>(this, R.layout.letter, R.id.lettername, LETTERS));
		letterList.setOnItemClickListener(new SingerNameClickListener(this));

		((Button) findViewById(R.id.moreData)).setOnClickListener(new SingerListMoreClickListener(this));
		clearButton = (Button) findViewById(R.id.btndelete);
		clearButton.setOnClickListener(new SingerListClearClickListener(this));
		refreshListener = new SingerListRefreshClickListener(this);
		ImageView searchIcon = (ImageView) findViewById(R.id.search_icon);
		if (searchIcon != null) {
			searchIcon.setOnClickListener(new SingerSearchClickListener(this));
		}

		loadSingers(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, "刷新");
		menu.add(0, 1, 1, "最近播放");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			refreshListener.onClick(singerListView);
			return true;
		case 1:
			showHistory();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
