package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MusicFormHandler extends Handler {
	MusicFormHandler(SingerActivity activity) {
		this.activity=activity;
	}

	/** Takes action based on the contents of the result message. */
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// Form names are available, build and show a list of all form names
		case 2:
			// A null name list goes straight to the new-form dialog (3); otherwise the existing
			// names are listed together with a new-form option.
			String[] directoryNames = (String[]) message.obj;
			if (directoryNames == null) {
				activity.showDialog(3);
			} else {
				new AlertDialog.Builder(activity.context).setTitle(activity.getString(R.string.added_musicform))
						.setItems(directoryNames, new FormItemClickListener(this, directoryNames))
						.setPositiveButton(activity.getString(R.string.add_new_musicform),
								new NewFormClickListener(this)).setNegativeButton(
								"取消", new CancelClickListener2(this)).show();
			}
			break;
		// Generated name is available, display it
		case 4:
			// nameInput is null until dialog 3 has built it; the generated name is set as a
			// hint, not as text.
			if (activity.nameInput != null) {
				activity.nameInput.setHint((String) message.obj);
			}
			break;
			
		case 6:
			String msg = (String) message.obj;
			Toast.makeText(activity.context, msg,
					Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(message);
	}

	SingerActivity activity;
}
