/*
 * Updates the favorites screen from messages posted to the activity's handler: what 0 carries a
 * list of MusicForm items that replaces the adapter's contents, and what 1 carries a string shown
 * as a toast. Every message first hides the footer's loading and retry views, the progress bar and
 * the status text, then shows the loading text view.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

final class FavoritesHandler extends Handler {
	FavoritesHandler(FavoritesActivity fa) {
		this.outer = fa;
	}

	final FavoritesActivity outer;

	@Override
	public final void handleMessage(Message message) {
		FavoritesActivity.FavoritesAdapter adapter = (FavoritesActivity.FavoritesAdapter) this.outer.getListAdapter();
		this.outer.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
		this.outer.footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);
		ProgressBar progressBar;
		if ((progressBar = (ProgressBar) this.outer.findViewById(R.id.statusProgress)) != null) {
			progressBar.setVisibility(View.GONE);
		}

		TextView textView = (TextView) this.outer.findViewById(R.id.status);
		if (textView != null) {
			textView.setVisibility(View.GONE);
		}

		// From here textView holds the loading view, so the count or empty text below is written
		// there, not into the status view.
		if ((textView = (TextView) this.outer.findViewById(R.id.loading)) != null) {
			textView.setVisibility(View.VISIBLE);
		}

		switch (message.what) {
			// loaded favorites list
			case 0:
				if (adapter != null) {
					adapter.clear();
				}

				List<MusicForm> items;
				// A null or empty list leaves the adapter empty after the clear; with 12 items the
				// text reports 12.
				if ((items = (List<MusicForm>) message.obj) != null && items.size() > 0) {
					for (int i = 0; i < items.size(); ++i) {
						adapter.add(items.get(i));
					}
				}

				Button moreButton;
				if ((moreButton = (Button) this.outer.findViewById(R.id.moreData)) != null) {
					moreButton.setVisibility(View.GONE);
				}

				if (adapter.getCount() > 0) {
					textView.setText("已加载" + adapter.getCount() + "条数据");
				} else {
					textView.setText(this.outer.getString(R.string.no_fav_musicform));
				}

				((FavoritesActivity.FavoritesAdapter) this.outer.getListAdapter()).notifyDataSetChanged();
				break;
			// text message to show
			case 1:
				String text = (String) message.obj;
				Toast.makeText(this.outer.context, text, Toast.LENGTH_SHORT).show();
		}

		super.handleMessage(message);
	}
}
