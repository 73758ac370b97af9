/*
 * Starts QQ zone authorization for a host activity and listens for its result. login and bind set
 * isBind and an action label, then startAuth clears WebView cookies, calls the Tencent auth
 * library with the app id and scope, and registers AuthReceiver for the browser-auth broadcast.
 * When a broadcast carries an access token, the receiver stores it in the static accessToken. It
 * then hands the token to the library with an AuthListener built from the host activity and the
 * expiry.
 */
package com.allavel.shareclass.qq;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.allavel.common.Logger;
import com.allavel.user.UserService;

public final class QQzoneLogin {
	public static String appId = "YOUR_QQ_APP_ID";
	public static String accessToken;
	public String authHint = "";
	public String shareScope = "add_share";
	Activity activity = null;
	public String callbackActivity = "com.allavel.user.UserActivity";
	String tag ="QQzoneLogin";
	boolean isBind = false;
	String authAction = "";
	Handler handler = new ToastHandler(this);
	
	public QQzoneLogin(Activity activity){
		this.activity = activity;
	}

	public class AuthReceiver extends BroadcastReceiver {
		/**
		 * An inner class, so it reaches the enclosing login's activity through this reference.
		 */
		final QQzoneLogin qzoneLogin = QQzoneLogin.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			String rawJson = "";
			String access_token = null;
			String expires_in = "";
			String error = "";
			String error_description = "";

			Bundle bundle = intent.getExtras();
			rawJson = bundle.getString("raw");
			access_token = bundle.getString("access_token");
			expires_in = bundle.getString("expires_in");
			error = bundle.getString("error");
			error_description = bundle.getString("error_description");
			
			// The log records only whether a token arrived, not its value.
			Logger.info("AuthReceiver", String.format("access_token received:%s, expires_in:%s", access_token != null, expires_in));
			// A broadcast without an access_token does nothing beyond the log line.
			if(access_token != null){
		        accessToken = access_token; 
				com.tencent.tauth.m.a(access_token, new AuthListener(this,qzoneLogin.activity,expires_in));
			}
		}
	}
    
	/**
	 * Static, and replaced by each startAuth call.
	 */
	public static AuthReceiver authReceiver;

	/**
	 * Enables auto-share types 1 to 5 for the current user, printing and swallowing any exception.
	 */
	final void bindSyncShare(){
		try{
			Logger.verbose(tag, "bindSyncShare!!");
			UserService userService = UserService.getInstance();
			userService.setAutoShare(userService.getUsername(),"1,2,3,4,5",activity);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Sets the mode fields before starting authorization; bind does the same with isBind set to
	 * true.
	 */
	public final void login() {
		this.isBind = false;
		authAction = "登录";
        this.startAuth();
	}
	
	public final void bind() {
		this.isBind = true;
		authAction = "绑定";
        this.startAuth();
	}
	
	private void startAuth(){
		// The CookieSyncManager instance is created before CookieManager is used, and
		// removeAllCookie drops saved web session cookies before the auth page opens.
		CookieSyncManager.createInstance(activity);
        CookieManager.getInstance().removeAllCookie();
        com.tencent.tauth.n.a(activity, authHint, shareScope, appId,
        		"get_user_info,_self",
        		"auth://tauth.qq.com/"
        		, null, 
        		null);
        
        
        authReceiver = new AuthReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.auth.BROWSER");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from within the app.
        activity.registerReceiver(authReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	}

}
