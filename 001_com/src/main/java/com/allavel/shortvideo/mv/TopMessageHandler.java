/*
 * UI-thread handler for the music form flow. what 2 shows the form picker, or goes straight to the
 * new-form dialog 3 when the name array is null. what 3 toasts a warning string, and what 4 sets
 * the hint on the form-name input.
 */
package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class TopMessageHandler extends Handler {

	final ShortvideoTopActivity activity;
	
	TopMessageHandler(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {								
		case 2:
			String[] names = (String[]) msg.obj;
			if (names == null) {
				activity.showDialog(3);
			} else {
				// The names array fills the picker's list and is also passed to
				// MusicformItemClickListener, so a tapped index maps back to the same name.
				AlertDialog.Builder choiceMusicFormDialog = new AlertDialog.Builder(activity.host);
				choiceMusicFormDialog.setTitle(activity.getString(R.string.added_musicform))
				.setItems(names, new MusicformItemClickListener(this,names))
				.setPositiveButton(activity.getString(R.string.add_new_musicform), new MusicformAddListener(this))
				.setNegativeButton(activity.getString(R.string.cancel_add), new MusicformCancelListener(this)).show();
			}
			break;
		case 3:
			String waring = (String) msg.obj;
			Toast.makeText(activity.host, waring, Toast.LENGTH_SHORT)
			.show();
			break;
		case 4:
			if (activity.musicFormNameInput != null) {
				activity.musicFormNameInput.setHint((String)msg.obj);
			}
			break;						
		}
		
		// The base handler still runs for every message, including codes this switch does not
		// handle.
		super.handleMessage(msg);
	}
}
