/*
 * Leaves delete mode by setting the activity's mode back to "list", unchecking every tracked
 * checkbox and hiding the delete bar.
 */
package com.allavel.shortvideo.mv;

import android.view.View;
import android.widget.CheckBox;

final class ClearSelectionClickListener implements View.OnClickListener
{

	ClearSelectionClickListener(MusicActivity musicActivity)
	{
		activity = musicActivity;
	}
	final MusicActivity activity;
    
	public final void onClick(View v) {
		activity.mode = "list";
		for (int n = 0; n < activity.checkBoxes.size(); n++) {
			CheckBox cb = activity.checkBoxes.get(n);
			cb.setChecked(false);
		}
		activity.setDeleteBarVisibility(View.GONE);
	}
}
