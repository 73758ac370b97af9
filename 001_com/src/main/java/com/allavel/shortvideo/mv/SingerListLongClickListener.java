/*
 * On a long press, shows a dialog of choices for the singer at that position, but only when the
 * activity is deletable. It returns true in both cases, so the long press is consumed and no item
 * click follows.
 */
package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class SingerListLongClickListener implements AdapterView.OnItemLongClickListener {

	final SingerListActivity activity;
	
	SingerListLongClickListener(SingerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(activity.deletable) {
			new AlertDialog.Builder(activity)
					   .setTitle(activity.getString(R.string.app_name))
					   .setItems(R.array.select_shoucang_items4, 
					    		 new SingerDeleteDialogListener(this, position))
					   .create().show();  
			return true;
		} else {
			return true;
		}

	}
}
