/*
 * Handles the rename confirm button: a name with special characters sends message 4 to
 * messageHandler, otherwise the directory is renamed, and a return of 1 updates the stored name
 * and title.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.EditText;

final class RenameClickListener implements android.content.DialogInterface.OnClickListener
{

	RenameClickListener(MusicActivity musicActivity, EditText editText)
	{
		activity = musicActivity;
		input = editText;
	}
	final MusicActivity activity;
	final EditText input;
    
	public final void onClick(DialogInterface dialog, int whichButton) {
		String value = input.getText().toString();
		// Blank input such as "   " is ignored; only the check trims, and the untrimmed value is
		// what gets used.
		if (value != null && value.trim().length() > 0) {
			if (MusicFormService.hasSpecialChars(value)) {
				Message msg = Message.obtain(activity.messageHandler);
				msg.what = 4;
				msg.sendToTarget();
			} else {
				// The new name goes into musicForm before renameDirectory runs, which gets the old
				// name through activity.directoryName.
				activity.musicForm.setDirectoryName(value);
				int i = MusicFormService.renameDirectory(activity.musicForm, activity.context, activity.directoryName);
				if (i == 1) {
					activity.directoryName = value;
					activity.titleView.setText(value);
				}
			}
		}
	}
}
