/*
 * Keeps MusicActivity.selectedItems in step with one row's checkbox, and enables the delete button
 * only while at least one item is selected.
 */
package com.allavel.shortvideo.mv;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

final class ItemCheckClickListener implements android.view.View.OnClickListener
{

	ItemCheckClickListener(MusicActivity.MusicAdapter musicAdapter, CheckBox checkbox, MusicItem shortVideoItem)
	{
		adapter = musicAdapter;
		checkBox = checkbox;
		item = shortVideoItem;
	}
	final MusicActivity.MusicAdapter adapter;
	final CheckBox checkBox;
	final MusicItem item;
    
	public final void onClick(View view) {
		// A CheckBox toggles before its click listener runs, so isChecked is the new state; keys
		// are the id as a string, so checking the same item again replaces its entry.
		if (checkBox.isChecked())
			adapter.activity.selectedItems.put(item.getId()+"", item);
		else
			adapter.activity.selectedItems.remove(item.getId()+"");
		Button btnDelete = (Button)adapter.activity.findViewById(R.id.btndelete);
		if (adapter.activity.selectedItems.size() == 0)
		{
			btnDelete.setEnabled(false);
			return;
		} else
		{
			btnDelete.setEnabled(true);
			return;
		}
	}
}
