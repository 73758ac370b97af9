/*
 * Handles UI messages for adding to a playlist. Code 2 shows the playlist picker, or the
 * new-playlist dialog when there are no names. Code 4 puts a suggested name into the name input as
 * its hint, and code 7 toasts the given string.
 */
package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AddToPlaylistHandler extends Handler {
	final SearchActivity activity;

	AddToPlaylistHandler(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			String[] strItems = (String[]) message.obj;
			// UserInfoSendThread sends historyItems here; null opens dialog 3 to ask for a new
			// playlist name instead of showing an empty list.
			if (strItems == null) {
				activity.showDialog(3);
			} else {
				new AlertDialog.Builder(activity.activity).setTitle(
						activity.getString(R.string.added_musicform)).setItems(strItems,
						new PlaylistItemClickListener(this, strItems)).setPositiveButton(
						activity.getString(R.string.add_new_musicform),
						new NewPlaylistClickListener(this)).setNegativeButton(
						"取消", new CancelDialogListener(this)).show();
			}
			break;
		case 4:
			// The name input may still be null, for example before dialog 3 has been built, so the
			// hint is skipped.
			if (activity.musicFormNameInput != null) {
				activity.musicFormNameInput.setHint((String) message.obj);
			}
			break;
		case 7:
			String msg = (String)message.obj;
			Toast.makeText(activity.activity, 
					msg, 0).show();
			break;
		}
		super.handleMessage(message);
	}

}
