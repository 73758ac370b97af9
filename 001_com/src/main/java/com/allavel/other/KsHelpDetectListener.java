/*
 * Starts service detection on the help screen. It prepares the activity, resolves the package name
 * into the second service URL, labels each server row, and shows the dialog with a cancel button.
 * It then starts DetectTask on a new thread, so the checks run off the UI thread.
 */
package com.allavel.other;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.AppResources;
import com.allavel.common.StringUtils;

final class KsHelpDetectListener implements View.OnClickListener
{
	final KSHelpActivity activity;

	KsHelpDetectListener(KSHelpActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		this.activity.prepareDetection();
		this.activity.dialogBuilder = new AlertDialog.Builder(this.activity.activityContext);
		this.activity.dialogBuilder.setTitle(AppResources.StringResource.detection_btn);
		try
		{
			// If the lookup throws, title keeps whatever value it had before, and that value is
			// what gets substituted below.
			this.activity.title = this.activity.activityContext.getPackageManager().getPackageInfo(this.activity.activityContext.getPackageName(), 0).packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The second service URL gets its {packageName} placeholder filled and is written back
		// into the array, so a later click works on the already replaced string.
		String url = StringUtils.replace(this.activity.serviceUrls[1], "{packageName}", this.activity.title);
		this.activity.serviceUrls[1]= url;
		this.activity.textServiceConfig.setText("页面服务器");
		this.activity.textUrl.setText("官网服务器");
		this.activity.textSingleAssetServicePrefix.setText("搜索服务器");
		this.activity.textService.setText("service");
		this.activity.textService1.setText("service1");
		this.activity.textService2.setText("service2");
		this.activity.textService3.setText("service3");
		this.activity.textService4.setText("service4");
		this.activity.textService5.setText("service5");
		this.activity.dialogBuilder.setView(this.activity.dialogView);
		this.activity.dialogBuilder.setNegativeButton(this.activity.getString(AppResources.StringResource.str_cancel), null);
		this.activity.dialogBuilder.show();
		new Thread(this.activity.new DetectTask()).start();
	}
}
