/*
 * Runs on the UI thread after AddFailedCallback2 posts it, and shows the mf_svadd_failed string as
 * a short toast on the owner's activity.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class AddFailedToastRunnable2 implements Runnable {

	final AddFailedCallback2 owner;
	
	AddFailedToastRunnable2(AddFailedCallback2 owner){
		this.owner=owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(owner.activity, owner.activity.getString(R.string.mf_svadd_failed),
				Toast.LENGTH_SHORT).show();
	}
}
