/*
 * Handles the choice made in the singer long-press dialog. Choice 0 deletes the singer at the
 * stored position from SingerDatabase and reloads the activity; other choices do nothing.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.widget.ListAdapter;

final class SingerDeleteDialogListener implements android.content.DialogInterface.OnClickListener {

	final SingerListLongClickListener listener;
	final int position;
	
	SingerDeleteDialogListener(SingerListLongClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		ListAdapter adapter = listener.activity.singerListView.getAdapter();
		// The position was captured at long-press time and indexes the adapter as it stands when
		// the dialog is answered.
		Singer singer = (Singer) adapter.getItem(position);
		switch(which){
				case 0:
					SingerDatabase ssdb = new SingerDatabase(listener.activity.context);
					ssdb.deleteSinger(singer.getName());
					listener.activity.reload();
					break;
			}	
		}
}
