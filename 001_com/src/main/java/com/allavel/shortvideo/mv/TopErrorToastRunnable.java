/*
 * UI-thread runnable, posted by TopErrorCallback, that shows the get_musicform_list_failed string
 * as a short toast on the owner's activity.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class TopErrorToastRunnable implements Runnable{

	final TopErrorCallback owner;
	
	TopErrorToastRunnable(TopErrorCallback owner){
		this.owner=owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(owner.activity, 
				owner.activity.getString(R.string.get_musicform_list_failed), 
				Toast.LENGTH_SHORT).show();
	}
	
}
