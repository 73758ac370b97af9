/*
 * Click listener that moves from the county screen to AddressActivity.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class AddressNavListener implements View.OnClickListener {
	
	final CountyActivity activity;
	
	AddressNavListener(CountyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		Intent intent = new Intent(activity.activity, AddressActivity.class);
		activity.startActivity(intent);
		// The county screen closes after launching, so going back skips it.
		activity.finish();
	}
}
