/*
 * Handles a tap on the full-screen ad image by opening the ad's click URL in whatever the system
 * picks for a view intent, stopping the auto-close countdown and reporting a click event through
 * a_2.a.
 */
package com.adwhirl.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.adwhirl.model.AdData;
import com.umeng.a.a_2;

final class AdClickListener implements View.OnClickListener {
	final KuaishouFullAdActivity activity;
	final AdData adData;

	AdClickListener(KuaishouFullAdActivity activity, AdData adData) {
		this.activity = activity;
		this.adData = adData;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent("android.intent.action.VIEW",
				Uri.parse(adData.clickUrl));
		// Request code 1 makes the activity's onActivityResult run when the user returns, which
		// restarts the countdown cancelled on the next line.
		activity.startActivityForResult(intent, 1);
		activity.countDownTimer.cancel();
		a_2.a(activity, "fullscreen_ad_clicked", "examplecorp");
	}
}
