/*
 * Renders detection results and app identity on the help screen. What 0 fills the app icon and
 * name when obj is a non-null KSAppInfo. Codes 1 to 9 each map to one server row: arg1 becomes
 * status text through getStatusText, that row's progress bar is hidden, its status view is shown,
 * and obj is appended to its label. The rows are, in order, page server, official site server,
 * search server, then service and service1 to service5, matching the labels the detect listener
 * sets.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.NumberUtils;
import com.allavel.ksfamily.KSAppInfo;

final class KsHelpHandler extends Handler
{
	final KSHelpActivity activity;

	KsHelpHandler(KSHelpActivity activity)
	{
		this.activity=activity;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		  {
		  case 0:
			  ImageView appIcon;
			  TextView appNameTextview;
			  // Only the null check uses obj; the icon comes from the application info and the
			  // name from the app_name string, and each view is skipped if it is not found.
			  if ((KSAppInfo)message.obj != null) {
				  appIcon = (ImageView)this.activity.findViewById(AppResources.IdResource.ksapp_icon);
				  if (appIcon != null)
					  appIcon.setImageResource(this.activity.getApplicationInfo().icon);
				  appNameTextview = (TextView)this.activity.findViewById(AppResources.IdResource.ksapp_name);
				  if (appNameTextview != null) {
					  appNameTextview.setText(this.activity.getString(AppResources.StringResource.app_name));
				  }
			  }
			  break;
		  case 1:
			  // Hiding the bar and showing the state view swaps the row's spinner for its result
			  // in place.
			  activity.stateServiceConfig.setText(KSHelpActivity.getStatusText(this.activity, message.arg1));
			  activity.barServiceConfig.setVisibility(View.GONE);
			  activity.stateServiceConfig.setVisibility(View.VISIBLE);

			  // The label is rebuilt from its fixed prefix plus obj, converted by
			  // NumberUtils.toStringOrDefault with an empty default, so each result replaces the
			  // label rather than adding to it.
			  activity.textServiceConfig.setText("页面服务器 " + NumberUtils.toStringOrDefault(message.obj, ""));
			  break;
		  case 2:
			  // Same pattern as case 1, applied to the second row, which carries the official site
			  // server result.
			  activity.stateUrl.setText(KSHelpActivity.getStatusText(this.activity, message.arg1));
			  activity.barUrl.setVisibility(View.GONE);
			  activity.stateUrl.setVisibility(View.VISIBLE);

			  activity.textUrl.setText("官网服务器 " + NumberUtils.toStringOrDefault(message.obj, ""));
			  break;
		  case 3:
			  // Third row, the search server, follows the same bar-to-state swap and label
			  // rebuild.
			  activity.stateSingleAssetServicePrefix.setText(KSHelpActivity.getStatusText(this.activity, message.arg1));
			  activity.barSingleAssetServicePrefix.setVisibility(View.GONE);
			  activity.stateSingleAssetServicePrefix.setVisibility(View.VISIBLE);

			  activity.textSingleAssetServicePrefix.setText("搜索服务器 " + NumberUtils.toStringOrDefault(message.obj, ""));
			  break;
		  case 4:
			  // Codes 4 to 9 handle the six generic service rows in order, each with its own bar,
			  // state view and prefix.
			  activity.stateService.setText(KSHelpActivity.getStatusText(this.activity, message.arg1));
			  activity.barService.setVisibility(View.GONE);
			  activity.stateService.setVisibility(View.VISIBLE);

			  activity.textService.setText("service " + NumberUtils.toStringOrDefault(message.obj, ""));
			  break;
		  case 5:
			  activity.stateService1.setText(KSHelpActivity.getStatusText(this.activity, message.arg1));
			  activity.barService1.setVisibility(View.GONE);
			  activity.stateService1.setVisibility(View.VISIBLE);

			  activity.textService1.setText("service1 " + NumberUtils.toStringOrDefault(message.obj, ""));
			  break;
		  case 6:
			  activity.stateService2.setText(KSHelpActivity.getStatusText(this.activity, message.arg1));
			  activity.barService2.setVisibility(View.GONE);
			  activity.stateService2.setVisibility(View.VISIBLE);

			  activity.textService2.setText("service2 " + NumberUtils.toStringOrDefault(message.obj, ""));
			  break;
		  case 7:
			  activity.stateService3.setText(KSHelpActivity.getStatusText(this.activity, message.arg1));
			  activity.barService3.setVisibility(View.GONE);
			  activity.stateService3.setVisibility(View.VISIBLE);

			  activity.textService3.setText("service3 " + NumberUtils.toStringOrDefault(message.obj, ""));
			  break;
		  case 8:
			  activity.stateService4.setText(KSHelpActivity.getStatusText(this.activity, message.arg1));
			  activity.barService4.setVisibility(View.GONE);
			  activity.stateService4.setVisibility(View.VISIBLE);

			  activity.textService4.setText("service4 " + NumberUtils.toStringOrDefault(message.obj, ""));
			  break;
		  case 9:
			  activity.stateService5.setText(KSHelpActivity.getStatusText(this.activity, message.arg1));
			  activity.barService5.setVisibility(View.GONE);
			  activity.stateService5.setVisibility(View.VISIBLE);

			  // Case 9 is last and falls out of the switch; unknown codes change nothing and still
			  // reach super.handleMessage.
			  activity.textService5.setText("service5 " + NumberUtils.toStringOrDefault(message.obj, ""));
		  }

		super.handleMessage(message);
	}
}
