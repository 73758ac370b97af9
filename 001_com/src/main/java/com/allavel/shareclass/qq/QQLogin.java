/*
 * Activity that runs QQ weibo sign-in or account binding in a WebView. onCreate reads shareType,
 * callbackActivity and isBind from the intent, sets up the QQWeiboService client with an app key
 * pair, and loads the URL it returns into a WebView watched by QQLoginWebClient. onActivityResult
 * handles a serialized OAuth result for request and result code 2. It packs the token, expiry and
 * open id into a map, then either binds the account through QQBindTask or logs in through
 * WeiboLoginTask. Each task runs in a TaskRunner with its own success and error callbacks, and
 * loginWithToken runs a login the same way from tokens already in hand.
 */
package com.allavel.shareclass.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.ApiUrls;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.UserActivity;
import com.allavel.user.UserService;
import com.allavel.user.share.QQWeiboService;

import java.util.HashMap;
import java.util.Map;

public class QQLogin extends BaseActivity {
	/**
	 * Holds this same activity so it can be passed wherever an Activity is wanted.
	 */
	final Activity activity = this;
	public com.tencent.weibo.f.a_2 oauthResult;
	private String redirectUrl = "http://www.oauth-callback.example";//回调地址
	private String accessToken = "";
	private String accessTokenSecret = "";
	/**
	 * Static and package-visible, so AuthCodeRunnable, TokenResultRunnable and QQLoginWebClient
	 * all log under this tag.
	 */
	static String TAG = "QQLogin";
	/**
	 * onCreate fills this with the user activity's class name when the intent carries none.
	 */
	String callbackActivity;
	/**
	 * Boxed Boolean set in onCreate from the "isBind" extra, defaulting to false; when true,
	 * onActivityResult binds instead of logging in.
	 */
	Boolean isBind = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 with result code 2 is handled, and any other result is ignored. data
		// and its extras are dereferenced without checks, so this pair must come with an "oauth"
		// serializable extra.
		if (requestCode == 2 && resultCode == 2) {
			this.oauthResult = (com.tencent.weibo.f.a_2) data.getExtras().getSerializable("oauth");
			// The map is built and a task started only when b() returns 0; otherwise nothing
			// happens.
			if (this.oauthResult.b() == 0) {
				String accessToken = this.oauthResult.e();
				String expireIn = this.oauthResult.f();
				String openId = this.oauthResult.a();
				
				// The map is both handed to the task and re-read below. shareType is the string
				// "2", the same number onCreate uses for QQ weibo.
				Map<String,Object> weiboMap = new HashMap<String,Object>();
				weiboMap.put("access_token", accessToken);
				weiboMap.put("access_token_secret", accessToken);
				weiboMap.put("access_expireIn", expireIn);
				weiboMap.put("userId", openId);
                weiboMap.put("shareType","2");
				if(isBind == true) {
					bindAccount(weiboMap);
				}else {
					// Each value becomes a string, and a missing key becomes an empty string, the
					// same conversion bindAccount does.
					String access_token = weiboMap.get("access_token")==null?"":weiboMap.get("access_token").toString();
	                String access_token_secret = weiboMap.get("access_token_secret")==null?"":weiboMap.get("access_token_secret").toString();
	                String weibo_uid = weiboMap.get("userId")==null?"":weiboMap.get("userId").toString();
	                String access_expireIn = weiboMap.get("access_expireIn")==null?"":weiboMap.get("access_expireIn").toString();
	                // The TaskRunner shows this title while WeiboLoginTask runs, then hands the
	                // outcome to LoginSuccessHandler or LoginErrorHandler.
	                TaskRunner taskRunner=new TaskRunner(activity);
	                taskRunner.setTitle("登录中,请稍等...");
	    	        taskRunner.setTask(new WeiboLoginTask(this,weibo_uid,weiboMap,access_token,access_token_secret,access_expireIn));
	    	        taskRunner.setSuccessCallback(new LoginSuccessHandler(this));
	    	        taskRunner.setErrorCallback(new LoginErrorHandler(this));
	    	        taskRunner.execute();
				}
			}
		}
	}

	/**
	 * Turns on auto-share for types 1 to 5 for the current username; any exception is printed and
	 * swallowed, so callers never see it.
	 */
	final void bindSyncShare(){
		try{
			Logger.verbose(TAG, "bindSyncShare!!");
			UserService userService = UserService.getInstance();
			userService.setAutoShare(userService.getUsername(),"1,2,3,4,5",activity);
		}catch(Exception e){e.printStackTrace();}
	}
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		Intent localIntent = getIntent();
		// Writes shareType back with 2 as its default, so the later getIntExtra on the same intent
		// reads the same value.
		localIntent.putExtra("shareType", localIntent.getIntExtra("shareType", 2));
		callbackActivity = localIntent.getStringExtra("callbackActivity");
		isBind = localIntent.getBooleanExtra("isBind", false);
		
		if (callbackActivity == null)
			callbackActivity = "com.allavel.user.UserActivity";
		
		int layoutWeiboLogin = AppResources.LayoutResource.weibologin;
		Activity activity = this.activity;
		LoginCallback oAuthResultCallback = new LoginCallback(this);
		
		activity.setContentView(AppResources.LayoutResource.weibologin);
		
		int shareType =activity.getIntent().getIntExtra("shareType", 2);
        // The primary key pair is used unless the lower-cased package name contains the fragment
        // checked below, in which case appIdPrimary and appSecretSecondary are used.
        String appKey=ApiUrls.appKeyPrimary;
        String appSecret=ApiUrls.appSecretPrimary;
        if(activity.getApplication().getPackageName().toLowerCase().contains("weibo.shortgaoxiao")) {
        	appKey=ApiUrls.appIdPrimary;
            appSecret=ApiUrls.appSecretSecondary;
        
        }
        
        String authUrl = "";
        // Only share type 2 builds the client; any other type leaves authUrl empty and lands in
        // the error branch below.
        if(shareType == 2) { // qq微博
        	Logger.verbose(TAG,"**************** customKey:"+appKey);
        	QQWeiboService qqWeiboService = (QQWeiboService)QQWeiboService.getInstance();
        	qqWeiboService.createClient(appKey, appSecret);
        	authUrl = qqWeiboService.getUid();
        }
        // A null or blank URL shows a network toast and starts UserActivity; this activity is not
        // finished here.
        if(authUrl == null || authUrl.trim().length() == 0) {
        	Toast.makeText(activity, "网络问题请稍候再试!", Toast.LENGTH_SHORT).show();
        	Intent mIntent = new Intent();
        	mIntent.setClass(activity, UserActivity.class);
        	activity.startActivity(mIntent);
        }else {
        	Logger.verbose(TAG,"*************** "+authUrl);
        	WebView webView = (WebView) activity.findViewById(AppResources.IdResource.weibowebview);
        	// Build.VERSION.SDK is the API level as a string. Zoom density is set only at level 8
        	// or above, a non-numeric value counts as 0 through toInt's default, and any exception
        	// from the call is printed and ignored.
        	if(Build.VERSION.SDK != null && NumberUtils.toInt(Build.VERSION.SDK, 0) >= 8) {
        		try {
        			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
    			} catch (Exception e) {
    				e.printStackTrace();
    			} 
        	}
        	
        	WebSettings webSettings = webView.getSettings();
            // JavaScript is enabled for the login page, and LOAD_NO_CACHE makes each load fetch
            // the page rather than a cached copy.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(true);
            webSettings.setSupportZoom(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            
            // The web client gets the login callback, this activity and the share type, and
            // decides from each finished page URL what happens next.
            webView.setWebViewClient(new QQLoginWebClient(this,oAuthResultCallback,activity,shareType));
            webView.loadUrl(authUrl);
            webView.setOnTouchListener(new FocusTouchListener(this));
            webView.requestFocus();
        }
        
	}
	
	// 使用已获取的令牌登录
	final void loginWithToken(Activity activity, Map weiboMap, String accessToken, String accessTokenSecret,
			String userId, String expireIn) {
        // Runs LoginBindTask with the given tokens and map. LoginFinishHandler or
        // QQLoginErrorHandler then act on the activity passed in, which need not be this one.
        TaskRunner taskRunner = new TaskRunner(activity);
        taskRunner.setTitle("登录中,请稍等...");
        taskRunner.setTask(new LoginBindTask(this, userId, weiboMap, activity, accessToken, accessTokenSecret, expireIn));
        taskRunner.setSuccessCallback(new LoginFinishHandler(this, activity));
        taskRunner.setErrorCallback(new QQLoginErrorHandler(this, activity));
        taskRunner.execute();
	}
	
	final void bindAccount(Map<String,Object> weiboMap) {
        // Null map values become empty strings before reaching QQBindTask, and the expiry goes in
        // as the task's last argument.
        String access_token = weiboMap.get("access_token")==null?"":weiboMap.get("access_token").toString();
        String access_token_secret = weiboMap.get("access_token_secret")==null?"":weiboMap.get("access_token_secret").toString();
        String weibo_uid = weiboMap.get("userId")==null?"":weiboMap.get("userId").toString();
        String access_expireIn = weiboMap.get("access_expireIn")==null?"":weiboMap.get("access_expireIn").toString();

        // The service is fetched only to hand it to BindSuccessHandler along with the uid, token
        // and expiry.
        UserService userService = UserService.getInstance();
        
        TaskRunner taskRunner = new TaskRunner(this.activity);
        taskRunner.setTitle("绑定中,请稍等...");
        taskRunner.setTask(new QQBindTask(this,weibo_uid,access_token,access_token_secret,access_expireIn));
        taskRunner.setSuccessCallback(new BindSuccessHandler(this,userService,weibo_uid,access_token,access_expireIn));
        taskRunner.setErrorCallback(new BindErrorHandler(this));
        taskRunner.execute();
    }
	
	
	
}
