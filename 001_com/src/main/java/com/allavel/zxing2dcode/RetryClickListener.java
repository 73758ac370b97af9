/*
 * Retry button of the bind failure dialog: replaces the scanning activity with a new one carrying
 * the callback's username.
 */
package com.allavel.zxing2dcode;

import android.content.DialogInterface;
import android.content.Intent;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final BindResultCallback owner;
	RetryClickListener(final BindResultCallback input) {
		this.owner = input;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
		Intent intent = new Intent();
		intent.setClass(owner.activity, CaptureActivity.class);
		// Without this extra, the new activity would finish at once in onCreate.
		intent.putExtra("username", owner.username);
		owner.activity.startActivity(intent);
	}
}
