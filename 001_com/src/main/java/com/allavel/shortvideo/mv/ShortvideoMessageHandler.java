/*
 * Handles the short video activity's name messages. what 2 shows a chooser of names or the
 * new-name dialog, 4 sets the name input's hint, 6 toasts the given string and 5 toasts a fixed
 * text. The chooser's listeners get this handler back so they can reach the activity.
 */
package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ShortvideoMessageHandler extends Handler {
	final ShortvideoActivity activity;

	ShortvideoMessageHandler(ShortvideoActivity shortvideoactivity) {
		super();
		activity = shortvideoactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2: // '\002'
			String as[] = (String[]) message.obj;
			// A null array skips the chooser and opens dialog 3 directly.
			if (as == null) {
				activity.showDialog(3);
			} else {
				(new AlertDialog.Builder(activity.activity))
						.setTitle(
								activity.getString(R.string.added_musicform))
						.setItems(as,
								new PlaylistItemClickListener2(this, as))
						.setPositiveButton(
								activity.getString(R.string.add_new_musicform),
								new CreatePlaylistDialogListener(this))
						.setNegativeButton("\u53D6\u6D88",
								new CancelDialogListener3(this)).show();
			}
			break;

		case 4: // '\004'
			if (activity.formNameInput != null)
				activity.formNameInput.setHint((String) message.obj);
			break;

		case 6: // '\006'
			String s = (String) message.obj;
			Toast.makeText(activity.activity, s, Toast.LENGTH_SHORT).show();
			break;

		case 5: // '\005'
			Toast.makeText(activity.activity,
					"\u6B4C\u5355\u540D\u5305\u542B\u7279\u6B8A\u5B57\u7B26\uFF0C\u4E0D\u80FD\u6DFB\u52A0",
					0).show();
			break;
		}
		// Every message, handled or not, is also passed on to the base Handler.
		super.handleMessage(message);
	}
}
