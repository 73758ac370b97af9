/*
 * Filters the singer list by letter: the tapped letterList entry is read as a string, lowercased
 * and passed to the activity's loadSingers. Example: tapping "B" loads with "b".
 */
package com.allavel.shortvideo.mv;

import android.view.View;
import android.widget.AdapterView;

import com.allavel.common.Logger;

final class SingerNameClickListener implements AdapterView.OnItemClickListener {

	final SingerListActivity activity;
	
	SingerNameClickListener(SingerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Logger.verbose(SingerListActivity.logTag, "arg2:" + position);
		String selectLetter = ((String) this.activity.letterList
				.getAdapter().getItem(position)).toLowerCase();
		this.activity.loadSingers(selectLetter);
	}
}
