/*
 * Click handler for a platform button on the prompt screen: "sina" opens UserBindShareActivity
 * with sharetype "1" and needonebyone "1" as strings, and "qq" opens WeiboWebViewActivity with
 * action "UserBindShare". Any other platform does nothing, and a null platform throws.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class WeiboPromptClickListener2 implements android.view.View.OnClickListener {

	WeiboPromptClickListener2(WeiboPromptActivity activity, String platform) {
		this.activity = activity;
		this.platform = platform;
	}

	@Override
	public final void onClick(View v) {
		if (platform.equals("sina")) {
			Intent nIntent = new Intent();
			nIntent.setClass(activity.activity, UserBindShareActivity.class);
			nIntent.putExtra("sharetype", "1");
			nIntent.putExtra("needonebyone", "1");
			activity.startActivity(nIntent);
		}else if (platform.equals("qq")) {
			Intent nIntent = new Intent();
			nIntent.setClass(activity.activity, WeiboWebViewActivity.class);
			nIntent.putExtra("action", "UserBindShare");
			activity.startActivity(nIntent);
		}
	}
	
	final WeiboPromptActivity activity;
	final String platform;
}
