/*
 * Handles playlist messages for ShortvideoPaiHangListActivity. Message 2 carries the names for a
 * playlist chooser, 4 a hint for nameInput, and 5 and 6 short toasts, with 6 showing the text it
 * carries. Any other what value only reaches super.handleMessage.
 */
package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PlaylistHandler extends Handler {
	final ShortvideoPaiHangListActivity activity;
	PlaylistHandler(ShortvideoPaiHangListActivity listActivity) {
		this.activity = listActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 2: {
				String[] names = (String[]) msg.obj;
				// With null names dialog 3 is shown instead. Otherwise the chooser lists the
				// names, with a button that opens the new-playlist flow and a cancel button.
				if (names == null) {
					activity.showDialog(3);
				} else {
					new AlertDialog.Builder(this.activity.activity).setTitle(activity.getString(R.string.added_musicform))
							.setItems(names, new ListItemAddClickListener(this, names))
							.setPositiveButton(activity.getString(R.string.add_new_musicform), new ShowDialogAndSendListener(this))
							.setNegativeButton("取消", new CancelClickListener4(this)).show();
				}
				break;
			}
			case 4:
				// nameInput may not exist yet, so the hint is skipped while it is null.
				if (this.activity.nameInput != null)
					this.activity.nameInput.setHint((String) msg.obj);
				break;
			case 5:
				Toast.makeText(this.activity.activity, "歌单名包含特殊字符，不能添加", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				String hint = (String) msg.obj;
				Toast.makeText(this.activity.activity, hint, Toast.LENGTH_SHORT).show();
				break;
		}
		super.handleMessage(msg);
	}
}
