/*
 * UI-thread runnable, posted by NetworkErrorCallback2, that shows the network_problem string as a
 * short toast on the owner's activity.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class NetworkErrorToastRunnable implements Runnable {

	final NetworkErrorCallback2 owner;
	
	NetworkErrorToastRunnable(NetworkErrorCallback2 owner){
		this.owner=owner;
	}
	
	@Override
	public void run() {
		Toast
				.makeText(owner.activity, owner.activity.getString(R.string.network_problem),
						Toast.LENGTH_SHORT).show();		
	}
	
}
