/*
 * Activity that starts a Weibo OAuth flow through WeiboWebLoginHelper, picking a bind or a login
 * callback from the "action" extra. It also has bindSyncShare, which turns on automatic sharing
 * for the current user.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseActivity;

/**
 * 微博分享绑定
 */
public class WeiboWebViewActivity extends BaseActivity {

	static String TAG = "WeiboWebViewActivity";

	
	/**
	 * Class name of the activity to go to afterwards. It is filled from the intent in onCreate,
	 * with UserActivity as the fallback.
	 */
	String callbackActivity = null;
	
	final Activity host = this;

	// 绑定同步分享
	void bindSyncShare() {
		try {
			Logger.verbose(TAG, "bindSyncShare!!");
			UserService session = UserService.getInstance();
			// Enables auto share for the session's username with the fixed list "1,2,3,4". Any
			// exception is printed and swallowed.
			session.setAutoShare(session.getUsername(), "1,2,3,4", host);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// 请求的操作行为
		String action = intent.getStringExtra("action");
		// 分享类型
		int sharetype = intent.getIntExtra("shareType", 2);
		// Writes the share type back into the intent, so later reads of the extra see 2 when the
		// caller gave none.
		intent.putExtra("shareType", sharetype);

		callbackActivity = intent.getStringExtra("callbackActivity");

		if (callbackActivity == null) { 
			callbackActivity = "com.allavel.user.UserActivity";
		}

		WeiboWebLoginHelper sud = new WeiboWebLoginHelper();
		int layoutId = 0;
		// Only "UserBindShare" and "AutoCreateBind" start OAuth. Any other action, or a missing
		// one, starts nothing.
		if (action != null && action.equals("UserBindShare")) {// 处理用户分享绑顶操作行为
			layoutId = AppResources.LayoutResource.weibologin;
			sud.startOAuth(host, new ShareBindCallback(this, sharetype));
		} else if (action != null && action.equals("AutoCreateBind")) {
			layoutId = AppResources.LayoutResource.weibologin;
			sud.startOAuth(host, new ShareLoginCallback(this, sharetype));
		}
	}

}
