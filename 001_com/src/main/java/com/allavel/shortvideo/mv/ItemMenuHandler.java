/*
 * Handles messages for MusicActivity: code 2 shows a network-problem toast and closes the
 * activity, and code 3 offers move actions for the long-pressed row.
 */
package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ItemMenuHandler extends Handler
{

	ItemMenuHandler(MusicActivity musicActivity)
	{
		activity = musicActivity;
	}
	final MusicActivity activity;
    
	public final void handleMessage(Message msg) {
		
		switch(msg.what)
		{
		case 2: 
			Toast.makeText(activity, activity.getString(R.string.network_problem), Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		case 3:
			// With exactly one item nothing can move, so it returns early, skipping both the
			// dialog and super.handleMessage.
			if (activity.getListAdapter().getCount() != 1) {
				activity.selectedPosition = Integer.parseInt(msg.obj.toString());
				// The first row gets only the down label and the last only top and up; with 5
				// rows, position 4 gets two options and position 2 gets all three.
				if (activity.selectedPosition == 0)
					activity.menuItems = (new String[] {"下移"});
				else
				if (activity.selectedPosition == -1 + activity.getListAdapter().getCount())
					activity.menuItems = (new String[] {
						"置顶", "上移"
					});
				else
					activity.menuItems = (new String[] {
						"置顶", "上移", "下移"
					});
				(new AlertDialog.Builder(activity.context))
					.setTitle(activity.getString(R.string.app_name))
					.setItems(activity.menuItems, new MenuActionClickListener(this)).show();
			} else
				return;
			break;
		}
		super.handleMessage(msg);
	}
}
