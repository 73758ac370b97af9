/*
 * Positive button of showBindErrorDialog. It finishes the current CaptureActivity, starts a fresh
 * one with the same username so scanning begins again, then toasts the dialog's message.
 */
package com.allavel.zxing2dcode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class RestartClickListener implements DialogInterface.OnClickListener {
	final CaptureActivity activity;
	final Context context;
	final String message;
	
	RestartClickListener(
			final CaptureActivity activity,
			final Context context,
			final String message) {
		this.activity = activity;
		this.context = context;
		this.message = message;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// finish() only marks the activity for closing, so it can still start its replacement.
		activity.finish();
		Intent intent = new Intent();
		intent.setClass(activity, CaptureActivity.class);
		intent.putExtra("username", activity.username);
		activity.startActivity(intent);
		
		// Toast failures are printed, not rethrown, so they cannot undo the restart already
		// requested.
		try {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
	}
}
