/*
 * Shows the logged-in user's account screen: a greeting, message and friend buttons shown or
 * hidden by switches in UserMessageManager, and bind/follow buttons for share types 1 and 2 whose
 * labels depend on whether a share is saved for the current username. Clicks are handled by
 * separate listener classes that receive this activity. Unbinding goes through showAlertDialog,
 * then cancelShareBind, which runs LoadUserResultTask on a TaskRunner and reports to the success
 * or error handler. onCreateDialog builds, for id 3, a dialog holding a WebView that loads the
 * registration URL from ApiUrls.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.ApiUrls;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.message.UserMessageManager;

import java.util.ArrayList;

public class UserForVideoActivity extends BaseActivity {
	static String TAG = "UserForVideoActivity";
	Activity activity = this;
	
	/**
	 * Equals the only dialog id that onCreateDialog handles, so dismissDialog(shareType) in that
	 * dialog's OK button closes the same dialog; the methods below take their own shareType
	 * parameter, which shadows this field.
	 */
	private final int shareType = 3;

	// Runs the unbind of the given share account in the background
	static void cancelShareBind(UserForVideoActivity activity, int shareType, int bindButtonId, int followButtonId) {
		// The call returns right after execute; the button ids are passed only to
		// UnbindSuccessHandler2, and the result reaches either that handler or
		// UnbindErrorHandler2.
		TaskRunner process = new TaskRunner(activity.activity);
		process.setTitle("取消绑定中,请稍等...");
		process.setTask(new LoadUserResultTask(activity, shareType));
		process.setSuccessCallback(new UnbindSuccessHandler2(activity, shareType, bindButtonId, followButtonId));
		process.setErrorCallback(new UnbindErrorHandler2(activity));
		process.execute();
	}

	// Asks before the share account is unbound
	final void showAlertDialog(final int shareType, final int bindButtonId, final int followButtonId) {
		// The message names the share type through UserService.getShareTypeName. Only the OK
		// button calls cancelShareBind with the same three values; the negative button's listener
		// gets just this activity and no unbinding starts.
		new AlertDialog.Builder(this)
			.setMessage("取消绑定" + UserService.getShareTypeName(shareType) + "？")
			.setPositiveButton(AppResources.StringResource.str_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					cancelShareBind(UserForVideoActivity.this, shareType, bindButtonId, followButtonId);
				}
			})
			.setNegativeButton(AppResources.StringResource.str_cancel, new DismissDialogListener(this))
			.create().show();
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(AppResources.LayoutResource.userforvideo);
        super.onCreate(savedInstanceState);
        
        UserService currentUser = UserService.getInstance();  
        TextView usernameDesc = (TextView)findViewById(AppResources.IdResource.usernamedesc);
        usernameDesc.setText("您好!"+currentUser.getUsername());
        
        Button logout_button = (Button)findViewById(AppResources.IdResource.logout_button);
        logout_button.setOnClickListener(new LogoutVideoClickListener(this));
        
        Button logout_back_button = (Button)findViewById(AppResources.IdResource.logout_back_button);
        logout_back_button.setOnClickListener(new FinishClickListener2(this));
        
        Button mymessage_btn = (Button)findViewById(AppResources.IdResource.mymessage_btn);
        
        // When the switch is off the button is hidden and gets no listener. When it is on, the
        // label changes only for a positive unread count: 3 gives a label saying there are 3 new
        // messages, while 0 keeps the layout's text.
        if (!UserMessageManager.getInstance().isMessageSwitchOn(activity)) {
        	mymessage_btn.setVisibility(View.GONE);
        }
        else {
	        int unreadCount = UserMessageManager.getUnreadCount(this);
			if (unreadCount > 0) {
				mymessage_btn.setText("我有"+unreadCount+"条新的消息");
			} 
			
	        mymessage_btn.setOnClickListener(new MessageListClickListener(this));
        }
        
	    Button myfriends_btn = (Button)findViewById(AppResources.IdResource.myfriends_btn);
      
        // Same rule for friends: the button is either hidden or given FriendListClickListener,
        // never both.
        if (!UserMessageManager.isFriendSwitchOn(activity)) {
        	myfriends_btn.setVisibility(View.GONE);
        }
        else 
	        myfriends_btn.setOnClickListener(new FriendListClickListener(this));
			
		
        ArrayList<ShareObject> shares = new ArrayList<ShareObject>(); 
        shares.add(new ShareObject("新浪微博", 1));
        
        String shareName = UserService.getShareTypeName(1);
        
      Button sina_bind_cancel_btn = (Button)findViewById(AppResources.IdResource.sina_bind_cancel_btn);
      Button sina_createfriends_reg_btn = (Button)findViewById(AppResources.IdResource.sina_createfriends_reg_btn);
      
      String username = currentUser.getUsername();
      
      // A saved share of type 1 for this username gives cancel-binding and follow labels;
      // otherwise the labels invite binding and registering. The listeners attached further down
      // are the same in both branches.
      if (UserService.hasSavedShare(1, username, activity)) { //判断是否绑定分享账号
    	  sina_bind_cancel_btn.setText("取消"+shareName+"绑定");
			sina_createfriends_reg_btn.setText("关注快手"+shareName);			  
		  }
		  else {
			  sina_bind_cancel_btn.setText("我要绑定"+shareName);
			  sina_createfriends_reg_btn.setText("注册"+shareName+"用户");
		  }
      
      /** 腾讯微博 */
	  String qqShareName = UserService.getShareTypeName(2);
      
      final Button qq_bind_cancel_btn = (Button)findViewById(AppResources.IdResource.qq_bind_cancel_btn);
      Button qq_createfriends_reg_btn = (Button)findViewById(AppResources.IdResource.qq_createfriends_reg_btn);
      
      // Same labeling rule, applied to share type 2.
      if (UserService.hasSavedShare(2, username, activity)) { //判断是否绑定分享账号
    	  qq_bind_cancel_btn.setText("取消"+qqShareName+"绑定");
    	  qq_createfriends_reg_btn.setText("关注快手"+qqShareName);			  
		  }
		  else {
			  qq_bind_cancel_btn.setText("我要绑定"+qqShareName);
			  qq_createfriends_reg_btn.setText("注册"+qqShareName+"用户");
		  }
      
      sina_bind_cancel_btn.setOnClickListener(new SinaBindClickListener(this));
      
      sina_createfriends_reg_btn.setOnClickListener(
			  new FollowClickListener(this));
      
      qq_bind_cancel_btn.setOnClickListener(new QqBindClickListener(this));      
      
      qq_createfriends_reg_btn.setOnClickListener(new QqBindCancelClickListener(this));
	}    
    
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 3 builds a dialog; every other id returns null from here.
		Dialog dialog = null;
		switch(id) {
		case 3: //新浪微博注册
			LayoutInflater factory1 = LayoutInflater.from(this);
			final View webView1 = factory1.inflate(AppResources.LayoutResource.sharereg, null);	
			
			String sinaRegUrl = ApiUrls.sinaRegisterUrl;
			
			Logger.verbose(TAG,sinaRegUrl);
			
			WebView sinaWeibo = (WebView)webView1.findViewById(AppResources.IdResource.sinaWeibo);
	        // Build.VERSION.SDK is a string, so it is parsed first; setDefaultZoom is only called
	        // when the parsed value is 8 or more.
	        if (Build.VERSION.SDK != null && NumberUtils.parseInt(Build.VERSION.SDK, 0) >= 8) {
	    		sinaWeibo.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
	    	}
	        sinaWeibo.requestFocusFromTouch();
	        // JavaScript and the WebViewClient are set before loadUrl so the first page load
	        // already uses them.
	        sinaWeibo.getSettings().setJavaScriptEnabled(true);
	        sinaWeibo.setWebViewClient(new SmsLinkWebViewClient(this));
	        sinaWeibo.loadUrl(sinaRegUrl);
			
			dialog = new AlertDialog.Builder(this)
            .setView(webView1)
            .setPositiveButton(
            		AppResources.StringResource.str_ok,
            		new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {                        
                        	// dismissDialog hides the managed dialog but keeps it, so a later
                        	// showDialog(3) reuses this WebView instead of running onCreateDialog
                        	// again.
                        	dismissDialog(shareType);
                        }
                    })
            .create();
			
			break;
		}
      	
		return dialog;
	}        
}
