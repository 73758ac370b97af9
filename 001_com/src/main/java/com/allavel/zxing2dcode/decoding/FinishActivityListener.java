/*
 * Finishes the wrapped activity whether it is used as a dialog cancel listener, a click listener
 * or a Runnable. InactivityTimer runs it on its executor thread.
 */
package com.allavel.zxing2dcode.decoding;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnCancelListener,
		DialogInterface.OnClickListener, Runnable {

	private final Activity activity;

	public FinishActivityListener(Activity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialogInterface) {
		activity.finish();
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		activity.finish();
	}

	public void run() {
		activity.finish();
	}

}
