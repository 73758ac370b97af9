/*
 * Shows the given text as a short toast in the default position, unlike message 3 in
 * PlayerUiHandler, which pins its toast to the bottom.
 */
package com.allavel.videoplayer;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
	final String txt;

	final KanbaVideoPlayerActivity activity;

	ShowToastRunnable(KanbaVideoPlayerActivity activity,
			String txt) {
		this.activity = activity;
		this.txt = txt;
	}

	@Override
	public final void run() {
		Toast toast = Toast.makeText(activity.context, txt,
				Toast.LENGTH_SHORT);
		toast.show();
	}
}
