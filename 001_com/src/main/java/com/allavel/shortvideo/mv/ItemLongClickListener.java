/*
 * On a long press, records the pressed item's id on the activity and posts message 3, carrying the
 * row position, to menuHandler, where ItemMenuHandler builds the move menu.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{

	ItemLongClickListener(MusicActivity musicActivity)
	{
		activity = musicActivity;
	}
	final MusicActivity activity;
    
	public final boolean onItemLongClick(AdapterView av, View v, int pos, long id)
	{
		MusicItem hi = (MusicItem)activity.getListAdapter().getItem(pos);
		activity.selectedAssetId = hi.getId();
		Message msg = Message.obtain(activity.menuHandler);
		msg.what = 3;
		msg.obj = pos;
		msg.sendToTarget();
		// Returning false reports the long press as not consumed.
		return false;
	}
}
