/*
 * Opens the opinion feedback screen with a KSAppInfo extra under key ksAppInfo. The extra holds
 * the app name, the partner string as its detail URL, and this package's name, version name and
 * version code. If the package lookup fails, name and version name become empty strings and the
 * version code is left unset.
 */
package com.allavel.other;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.allavel.AppResources;
import com.allavel.ksfamily.KSAppInfo;

final class KsFeedbackClickListener implements View.OnClickListener
{
	final KSHelpActivity activity;

	KsFeedbackClickListener(KSHelpActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		Object localObject = new Intent(this.activity.activityContext, KSUserOpinionFeedActivity.class);
		KSAppInfo localKSAppInfo = new KSAppInfo();

		localKSAppInfo.setAppName(this.activity.getString(AppResources.StringResource.app_name));
		localKSAppInfo.setDetailUrl(this.activity.getString(AppResources.StringResource.partner));
		try
		{
			// Each of the three fields repeats the same package info lookup for this activity's
			// own package.
			localKSAppInfo.setPackageName(this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).packageName);

			localKSAppInfo.setVersionName(this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName);

			localKSAppInfo.setVersionCode(this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionCode);
		}
		catch (PackageManager.NameNotFoundException localNameNotFoundException)
		{
			localKSAppInfo.setPackageName("");
			localKSAppInfo.setVersionName("");
		}
		((Intent)localObject).putExtra("ksAppInfo", localKSAppInfo);
		this.activity.startActivity((Intent)localObject);
	}
}
