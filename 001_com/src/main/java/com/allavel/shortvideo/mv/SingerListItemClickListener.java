/*
 * Opens SingerActivity for the tapped singer, passing the singer's name as the "singername" extra.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.allavel.common.Logger;

final class SingerListItemClickListener implements AdapterView.OnItemClickListener {
	
	final SingerListActivity activity;
	
	SingerListItemClickListener(SingerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Logs the raw click position and row id under the activity's log tag.
		Logger.verbose(SingerListActivity.logTag, "Starting shortvideo arg2"
				+ position + " arg3" + id);
		ListAdapter adapter = this.activity.singerListView
				.getAdapter();
		// The click position indexes singerListView's adapter, whose items are Singer objects.
		Singer singer = (Singer) adapter.getItem(position);

		Intent intent = new Intent();
		intent.setClass(this.activity.context, SingerActivity.class);
		intent.putExtra("singername", singer.getName());
		this.activity.startActivity(intent);
	}	
}
