/*
 * Cancel button of showBindErrorDialog: finishes the given CaptureActivity, with no restart and no
 * message.
 */
package com.allavel.zxing2dcode;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	final CaptureActivity activity;
	
	FinishClickListener(final CaptureActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
