/*
 * Click handler that opens WeiboWebViewActivity with share type 4 and action AutoCreateBind, then
 * calls finish on the login activity's activity field.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class FourthShareBindListener implements android.view.View.OnClickListener
{
	final UserLoginActivity	activity;

	FourthShareBindListener(UserLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.putExtra("shareType", 4);
		intent.setClass(activity.activity,WeiboWebViewActivity.class);
		intent.putExtra("action", "AutoCreateBind");
		activity.startActivity(intent);
		// Finishing after startActivity removes that screen from the back stack.
		activity.activity.finish();
	}

}
