package com.allavel.shortvideo.mv;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.common.ApiUrls;
import com.allavel.common.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌单广场: the music forms all users shared, most liked first, from ApiUrls.baseUrl. Tapping a form
 * opens its songs in SquareMusicActivity (like, favourite, play).
 */
public class MusicformSquareActivity extends ListActivity {
	static String TAG = "MusicformSquareActivity";

	Context context;
	/** what 0: obj = the forms (null when the request failed). */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.musicform_square);
		context = this;
		setListAdapter(new SquareFormAdapter(this, new ArrayList<MusicForm>()));
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				SquareFormAdapter adapter = (SquareFormAdapter) getListAdapter();
				((ProgressBar) findViewById(R.id.statusProgress)).setVisibility(View.GONE);
				TextView status = (TextView) findViewById(R.id.status);
				adapter.clear();
				List<MusicForm> forms = (List<MusicForm>) message.obj;
				if (forms == null) {
					status.setText(getString(R.string.network_problem));
				} else {
					for (MusicForm mf : forms) {
						adapter.add(mf);
					}
					status.setText("共" + adapter.getCount() + "个歌单");
				}
				adapter.notifyDataSetChanged();
			}
		};
		findViewById(R.id.btnrefresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadForms();
			}
		});
		loadForms();
	}

	void loadForms() {
		((ProgressBar) findViewById(R.id.statusProgress)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.status)).setText(getString(R.string.getdata));
		new Thread() {
			@Override
			public void run() {
				String text = HttpUtils.getStringNoContext(ApiUrls.baseUrl);
				List<MusicForm> forms = null;
				if (text != null) {
					// An empty square is an empty array, which parseDirectories gives as null.
					forms = MusicFormService.parseResponseStatus(text).equals("lastpage") ? new ArrayList<MusicForm>()
							: MusicFormService.parseDirectories(text);
				}
				Message message = Message.obtain(handler);
				message.what = 0;
				message.obj = forms;
				message.sendToTarget();
			}
		}.start();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		MusicForm mf = (MusicForm) getListAdapter().getItem(position);
		SquareMusicActivity.open(this, mf);
	}

	/** Rows of mfsquare_row: name, owner, songs, likes. */
	final class SquareFormAdapter extends ArrayAdapter<MusicForm> {
		final MusicformSquareActivity activity;

		SquareFormAdapter(MusicformSquareActivity activity, List<MusicForm> forms) {
			super(activity, R.layout.mfsquare_row, forms);
			this.activity = activity;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				row = LayoutInflater.from(activity).inflate(R.layout.mfsquare_row, parent, false);
			}
			MusicForm mf = getItem(position);
			((TextView) row.findViewById(R.id.mfname)).setText(mf.getDirectoryName());
			((TextView) row.findViewById(R.id.creatername)).setText(mf.getUserCode());
			((TextView) row.findViewById(R.id.countText)).setText(mf.getCount() + "首");
			((TextView) row.findViewById(R.id.hottext)).setText("赞 " + mf.getHotCount());
			return row;
		}
	}
}
