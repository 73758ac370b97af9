/*
 * Runnable that shows a short network-problem toast using the owning callback's activity.
 * ToastErrorCallback posts it through runOnUiThread.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class ShowNetErrorToast implements Runnable {
	ShowNetErrorToast(ToastErrorCallback toastErrorCallback) {
		this.owner=toastErrorCallback;
	}

	@Override
	public void run() {
		Toast.makeText(owner.activity, owner.activity.getString(R.string.netproblem_waittotry),
				Toast.LENGTH_SHORT).show();
	}
	
	private ToastErrorCallback owner;
}
