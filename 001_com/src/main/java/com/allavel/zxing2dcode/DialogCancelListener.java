/*
 * Cancel button of the bind failure dialog in BindResultCallback: closes the scanning activity
 * held by its owner callback.
 */
package com.allavel.zxing2dcode;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final BindResultCallback owner;
	DialogCancelListener(final BindResultCallback input) {
		owner = input;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
