/*
 * Click listener for a county entry that submits the activity's province and the county name
 * together as one address.
 */
package com.allavel.user;

import android.view.View;

import com.allavel.common.Logger;

final class CountyItemClickListener implements View.OnClickListener {
	final CountyActivity activity;
	
	CountyItemClickListener(CountyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Each county view must carry its name as a tag, because the tag is read here.
		String countyName = v.getTag().toString();
		
		Logger.verbose("CountyActivity", "Address=" + activity.province + " " + countyName);
		
		// For example, province "Hebei" and tag "Baoding" submit "Hebei Baoding".
		activity.submitCounty(activity.province + " " + countyName);
	}
}
