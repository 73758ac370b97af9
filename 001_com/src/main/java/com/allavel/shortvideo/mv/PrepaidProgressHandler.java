/*
 * Handler that drives PrepaidActivity's progress dialog. Message code 0 shows the dialog. Code 1
 * hides it and refreshes the navigation buttons. Any other code does nothing.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;

final class PrepaidProgressHandler extends Handler {

	PrepaidProgressHandler(final PrepaidActivity activity) {
	    this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages are ignored while the handling thread has its interrupt flag set.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				if(!activity.progressDialog.isShowing()){
				   activity.progressDialog.show();
				   } else{
					activity.progressDialog.dismiss();
					activity.progressDialog.show();				
				}
				break;
			case 1:
				activity.progressDialog.hide();
				activity.updateNavButtons();
				break;
			default:
				break;
			}
		}
		super.handleMessage(msg);
	}
	private PrepaidActivity activity;
}
