/*
 * Dialog handler that shares one app as plain text. It fills the app name and download URL
 * placeholders in the share template from the item, adds a subject line, and opens the system
 * chooser titled with the activity's title.
 */
package com.allavel.ksfamily;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.AppResources;
import com.allavel.common.StringUtils;

final class ShareClickListener implements DialogInterface.OnClickListener {
	
	final KSFamilyListActivity activity;
	final KSAppInfo item;
	
	ShareClickListener(KSFamilyListActivity activity, KSAppInfo item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {		
		Intent intent = new Intent(Intent.ACTION_SEND);  
        intent.setType("text/plain");  
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(AppResources.StringResource.share_friend));  
        String content = activity.getString(AppResources.StringResource.share_content);
        // Each placeholder is swapped for the item's value. For example, a template "Get
        // {appname}" with app name Notes becomes "Get Notes" before the URL placeholder is filled.
        content = StringUtils.replacePlaceholder(content, "{appname}", item.getAppName());
        content = StringUtils.replacePlaceholder(content, "{downloadurl}", item.getDownloadUrl());
        intent.putExtra(Intent.EXTRA_TEXT, content);  
        activity.startActivity(Intent.createChooser(intent, activity.getTitle()));  
	}
}
