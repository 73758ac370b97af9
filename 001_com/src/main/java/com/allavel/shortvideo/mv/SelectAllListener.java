/*
 * Select-all toggle for MusicActivity: sets every tracked checkbox to the new state, then fills or
 * empties selectedItems to match, with the delete button enabled only when selecting.
 */
package com.allavel.shortvideo.mv;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

final class SelectAllListener implements android.widget.CompoundButton.OnCheckedChangeListener
{

	SelectAllListener(MusicActivity musicActivity) {
		activity = musicActivity;
	}
	final MusicActivity activity;
    
	public final void onCheckedChanged(CompoundButton buttonView, boolean flag) {
		Button btnDelete = (Button) activity.findViewById(R.id.btndelete);
		for (int n = 0; n < activity.checkBoxes.size(); n++) {
			CheckBox cb = activity.checkBoxes.get(n);
			// setChecked does not fire click listeners, so ItemCheckClickListener does not run;
			// the map is updated below from every adapter item instead.
			cb.setChecked(flag);
		}
		if (flag) {
			for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
				MusicItem hi = (MusicItem) activity.getListAdapter()
						.getItem(i);
				activity.selectedItems.put(hi.getId()+"", hi);
			}
			btnDelete.setEnabled(true);
		} else {
			activity.selectedItems.clear();
			btnDelete.setEnabled(false);
		}
	}
}
