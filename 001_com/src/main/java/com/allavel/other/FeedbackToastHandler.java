/*
 * Handler that shows msg.obj as a short toast when what is 1 and ignores other codes; obj must be
 * non-null for toString.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FeedbackToastHandler extends Handler {
	final KSUserOpinionFeedActivity activity;

	FeedbackToastHandler(KSUserOpinionFeedActivity owner) {
		activity = owner;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String text = msg.obj.toString();
			Toast.makeText(activity.context, text,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
