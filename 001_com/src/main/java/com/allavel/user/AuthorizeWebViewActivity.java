/*
 * Reads an action and a callback activity class name from the launching intent, and the class name
 * defaults to com.allavel.user.UserActivity. Only the action "Authorize" makes AuthorizeHelper
 * load the authorize page with an AuthorizeCallback. startCallbackActivity then starts the stored
 * class by name.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;

public class AuthorizeWebViewActivity extends BaseActivity{
	private static String TAG = "AuthorizeWebViewActivity";	
	private final Activity activity = this;
	String callbackActivity;

	// 启动回调Activity
	static void startCallbackActivity(AuthorizeWebViewActivity authorizeActivity, Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, authorizeActivity.callbackActivity);
		authorizeActivity.startActivity(intent);
	}

	@Override
    protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		Intent intent = getIntent();
		String action = intent.getStringExtra("action");		
		// shareType is written back into this activity's own intent with a default of 1, so later
		// reads through getIntent find a value even when the caller sent none.
		intent.putExtra("shareType", intent.getIntExtra("shareType", 1));		
		callbackActivity = intent.getStringExtra("callbackActivity");		
		if(callbackActivity == null) callbackActivity = "com.allavel.user.UserActivity";				
		AuthorizeHelper authorizeHelper = new AuthorizeHelper();
		if(action != null && action.equals("Authorize"))
		{
			int layoutResID = AppResources.LayoutResource.weibologin;
			authorizeHelper.loadAuthorizePage(activity,new AuthorizeCallback(this));
		}
	}
	

}
