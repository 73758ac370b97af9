/*
 * Checks the package name, trimmed and lowercased, for a fixed substring. On a match it opens
 * WeiboWebViewActivity with share type 1 and action AutoCreateBind, then finishes. Otherwise it
 * sets loginType to 1 and shows dialog 1.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class WeiboBindClickListener implements android.view.View.OnClickListener
{
	final UserLoginActivity	activity;

	WeiboBindClickListener(UserLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if(activity.activity.getPackageName().trim().toLowerCase().contains("weibo.shortgaoxiao")){
			Intent intent = new Intent();
			intent.putExtra("shareType", 1);
			intent.setClass(activity.activity,WeiboWebViewActivity.class);
			intent.putExtra("action", "AutoCreateBind");
			activity.startActivity(intent);
			activity.activity.finish();
		}else{
			activity.loginType = 1;
			activity.showDialog(activity.loginType);
			}
	}
}
