/*
 * Login screen offering username/password login and several third-party login buttons. onCreate
 * prefills both fields from the KuaiShouUserServiceHistory preferences, attaches listeners to the
 * login, back and third-party buttons, and hides two sharing areas. The static helpers run logins
 * through TaskRunner, and saveLoginInfo stores credentials in the KuaiShouUserService preferences.
 * SinaAuthListener handles Weibo authorization: it stores a token, looks up the Weibo user, logs
 * the result of a share-map login, then starts a LoginResultTask. onActivityResult forwards
 * results to weiboAuth when it is set, and onCreateDialog builds the share-login dialog for id 1.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;

import java.util.HashMap;
import java.util.Map;

import weibo4j2.WeiboOauth2;
import weibo4j2.model.User;

public class NewUserLoginActivity extends BaseActivity  {

	/**
	 * Alias for this, used wherever a Context is needed in the static helpers and the inner
	 * listener.
	 */
	NewUserLoginActivity self = this;
	
	/** 登录成功后 要回调的 Activity. */
    String callBackActivity = "";
	
    /**
     * Zeroed by login and resetLoginCounter; nothing shown here increases it.
     */
    int loginCounter = 0;
    
    com.weibo.sdk.android.b_2 weiboSsoHandler;
    com.weibo.sdk.android.b.a_2 weiboAuth;
    
    /**
     * 账号密码登录
     */
    static void login(NewUserLoginActivity activity) {
    	// The counter resets on every password-login attempt, even when the fields are blank.
    	activity.loginCounter = 0;
    	AutoCompleteTextView usernameView = (AutoCompleteTextView) activity.findViewById(AppResources.IdResource.login_username);
    	EditText passwordView = (EditText) activity.findViewById(AppResources.IdResource.login_password);
    	String username = usernameView.getText().toString();
    	String password = passwordView.getText().toString();
    	// A blank or whitespace-only username or password shows the failure toast and sends
    	// nothing; non-blank values are sent untrimmed.
    	if (username != null && username.trim().length() != 0 && password != null && password.trim().length() != 0) {
    		TaskRunner taskRunner = new TaskRunner(activity.self);
    		taskRunner.setTitle("登录中,请稍等...");
    		// TaskRunner shows the title while LoginTask runs, then calls LoginResultHandler or
    		// LoginErrorHandler.
    		taskRunner.setTask(new LoginTask(activity, username, password));
    		taskRunner.setSuccessCallback(new LoginResultHandler(activity));
    		taskRunner.setErrorCallback(new LoginErrorHandler(activity));
    		taskRunner.execute();
    	} else {
    		Toast.makeText(activity.self, activity.getString(AppResources.StringResource.str_login_failed_msg), Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**
     * 第三方账号登录
     */
    static void loginWithThirdParty(NewUserLoginActivity activity, int shareType, String userKey) {
    	// Same flow as login, but keyed by the third-party user key and share type, and with no
    	// blank check.
    	TaskRunner taskRunner = new TaskRunner(activity.self);
    	taskRunner.setTitle("登录中,请稍等...");
    	taskRunner.setTask(new ShareLoginTask(activity, userKey, shareType));
    	taskRunner.setSuccessCallback(new ShareLoginResultHandler(activity));
    	taskRunner.setErrorCallback(new ShareLoginErrorHandler(activity));
    	taskRunner.execute();
    }
    
    /**
     * 保存登录信息
     */
    static void saveLoginInfo(NewUserLoginActivity activity, String username, String password, int shareType, String nickname) {
    	// Mode 0 is Context.MODE_PRIVATE.
    	SharedPreferences.Editor editor = activity.self.getSharedPreferences("KuaiShouUserService", 0).edit();
    	editor.remove("username");
    	editor.remove("password");
    	editor.remove("nickname");
    	editor.remove("usersharetype");
    	// The four keys are removed and committed before the new values are put and committed
    	// again; the share type is stored as a string, so 1 becomes "1".
    	editor.commit();
    	editor.putString("username", username);
    	editor.putString("password", password);
    	editor.putString("nickname", nickname);
    	editor.putString("usersharetype", "" + shareType);
    	editor.commit();
    }
    
    /**
     * Always returns 0 after zeroing the counter, so a caller can use the call inline as a value.
     */
    static int resetLoginCounter(NewUserLoginActivity activity) {
    	activity.loginCounter = 0;
    	return 0;
    }
    
    /**
     * 微博授权监听实现类.
     */
    final class SinaAuthListener implements com.weibo.sdk.android.d {

    	/**
    	 * Explicit handle to the enclosing activity, for code that is given this listener rather
    	 * than the activity.
    	 */
    	final NewUserLoginActivity activity = NewUserLoginActivity.this;
	
	    @Override
	    public final void a(Bundle values) {
	    	
	        // Reads access_token, expires_in, uid and userName from the bundle; a missing key
	        // gives null.
	        String token = values.getString("access_token");
	        String expires_in = values.getString("expires_in");
	        String sinaUserId = values.getString("uid");
	        String userName = values.getString("userName");
	        //把获取过来的token保存到weibotoken
	        UserActivity.weiboToken = new com.weibo.sdk.android.a_2(token, expires_in);
	        if (UserActivity.weiboToken.a()) {
	        	
	        	UserService userService = UserService.getInstance();
	            
	            // showUser and loginByShareMap are called directly in this callback, before the
	            // TaskRunner is started.
	            WeiboOauth2 weiboOauth2 = new WeiboOauth2();
	    		weiboOauth2.setToken(token);
	    		User sinaUser = weiboOauth2.showUser(sinaUserId);
	    		// The map carries the user, token, uid, share type "1" and expiry, and is used
	    		// both for the direct call below and for LoginResultTask.
	    		Map<String,Object> shareMap= new HashMap<String,Object>();
	    		shareMap.put("user", sinaUser);
	    		shareMap.put("access_token", token);
	    		shareMap.put("userId", sinaUserId);
	    		shareMap.put("shareType", "1");
	    		shareMap.put("sina_access_expireIn", expires_in);

	    		// Only the message of this call's result is used, and only for logging; the int 1
	    		// matches the map's "1".
	    		Logger.logError("devlog", "result----"+userService.loginByShareMap(
	    				sinaUserId,
	    				1,
	    				shareMap,
	    				NewUserLoginActivity.this.getApplication().getPackageName(),
	    				self).getMessage());
	    		
	        	// The task gets this listener, the uid, the map, the user, the name, the token and
	        	// the expiry; results go to LoginResultHandler2 or LoginErrorHandler2.
	        	TaskRunner taskRunner = new TaskRunner(self);
				taskRunner.setTitle("登录中,请稍等...");
				taskRunner.setTask(
						new LoginResultTask(this, sinaUserId, shareMap, sinaUser, userName,token,expires_in));
				taskRunner
						.setSuccessCallback(new LoginResultHandler2(this));
				taskRunner
						.setErrorCallback(new LoginErrorHandler2(this));
				taskRunner.execute();
	            
	            
	            // The class lookup only decides whether a log line is written; the login above has
	            // already started either way.
	            try {
	                Class.forName("com.weibo.sdk.android.a.a");
	            } catch (ClassNotFoundException e) {
	               Log.i("NewUserLoginActivity", "com.weibo.sdk.android.api.WeiboAPI not found");
	            }
	        }
	    }

	    /**
	     * Cancellation just shows a long toast with fixed text and changes no state.
	     */
	    @Override
	    public final void a() {
	        Toast.makeText(getApplicationContext(), 
	        		"Auth cancel", Toast.LENGTH_LONG).show();
	    }

	    /**
	     * Both error callbacks show the exception message in a long toast and change no state.
	     */
	    @Override
	    public final void a(com.weibo.sdk.android.g e) {
	        Toast.makeText(getApplicationContext(), 
	        		"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
	    }

		@Override
		public final void a(com.weibo.sdk.android.h e) {
	        Toast.makeText(getApplicationContext(), 
	        		"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	    
	}

    @Override    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {    
        // super runs first; the result then goes to weiboAuth only if that field is non-null,
        // otherwise it is dropped.
        super.onActivityResult(requestCode, resultCode, data);
        //调用weiboAuth的授权回调方法
        if (weiboAuth !=null) {
        	weiboAuth.a(requestCode, resultCode, data);
        }
    }
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike the other screens in this package, super.onCreate runs here before
		// setContentView.
		super.onCreate(savedInstanceState);
		
		setContentView(AppResources.LayoutResource.new_userlogin);
		
		weiboSsoHandler = com.weibo.sdk.android.b_2.a("YOUR_WEIBO_APP_KEY", "http://www.videoapp.example");
        
        //获得启动Activity
        callBackActivity = this.getIntent().getStringExtra("callBackActivity");
		      
        UsernameFiller.fill(AppResources.IdResource.login_username,this);

        final AutoCompleteTextView usernameView = (AutoCompleteTextView) findViewById(AppResources.IdResource.login_username);
        // IME_ACTION_NEXT makes the keyboard action key move to the next field, and
        // dismissDropDown closes any open suggestion list.
        usernameView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        usernameView.dismissDropDown();

        final EditText passwordView = (EditText) findViewById(AppResources.IdResource.login_password);
        // Key presses on the password field go to LoginEnterKeyListener, which also receives the
        // username view.
        passwordView.setOnKeyListener(new LoginEnterKeyListener(this, usernameView));
        
        // These history preferences are separate from the KuaiShouUserService ones written by
        // saveLoginInfo; missing keys give empty strings and leave the fields blank.
        SharedPreferences settings2 = self.getSharedPreferences("KuaiShouUserServiceHistory", 0);
        String his_username = settings2.getString("his_username", "");
		String his_password = settings2.getString("his_password", "");
        Logger.verbose("NewUserLoginActivity", "his_username:"+his_username);
        usernameView.setText(his_username);
        passwordView.setText(his_password);
        
        usernameView.setOnClickListener(new UserLoginSoftInputListener(this));

        passwordView.setOnClickListener(new UserLoginSoftInputListenerAlt(this));
        
        
        // 分享登录按钮
        final Button btn_weibo = (Button)findViewById(AppResources.IdResource.sina_login);
        final Button btn_qq = (Button)findViewById(AppResources.IdResource.qq_login);
        final Button btn_tencent = (Button)findViewById(AppResources.IdResource.tecent_login);
        final Button btn_taobao = (Button)findViewById(AppResources.IdResource.kaixin_login);
        final Button btn_renren = (Button)findViewById(AppResources.IdResource.renren_login);
        
        // Each button is optional: if an id is missing from the layout, that listener is simply
        // skipped.
        if(btn_weibo!=null) {
        	btn_weibo.setOnClickListener(new SinaLoginClickListener(this));
        }
        if(btn_qq!=null) {
        	btn_qq.setOnClickListener(new QQzoneLoginClickListener(this));
        }
        if(btn_tencent!=null) {
        	btn_tencent.setOnClickListener(new QQLoginClickListener(this));
        }
        if(btn_taobao!=null) {
        	btn_taobao.setOnClickListener(new ShareLoginClickListener(this));
        }
        if(btn_renren!=null) {
        	btn_renren.setOnClickListener(new RenrenLoginClickListener(this));
        }
         
        final Button backButton = (Button) findViewById(AppResources.IdResource.title_back);
        if(backButton!=null) {
            backButton.setOnClickListener(new CloseActivityClickListener(this));
        }
        
        // login_button is wired to LoginButtonListener.
        final Button goBack = (Button) findViewById(AppResources.IdResource.login_button);
        if(goBack!=null) {
            goBack.setOnClickListener(new LoginButtonListener(this));
        }
        
        //隐藏分享按钮
    	findViewById(AppResources.IdResource.thirdpartygrid2).setVisibility(View.GONE);
    	// Neither lookup is null-checked, so both ids must exist in new_userlogin or these calls
    	// throw.
    	findViewById(AppResources.IdResource.lin_kaixin).setVisibility(View.GONE);
	}
	
	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		
		// The dialog view is inflated on every call, even for ids that then return null.
		LayoutInflater factory = LayoutInflater.from(this);
		final View logindialog = factory.inflate( 
				AppResources.LayoutResource.sharelogindialog,  
				null); 
		
		// Only id 1 builds a dialog; any other id returns null.
		switch (id){
	    case 1: // share login
        builder = new AlertDialog.Builder(this);
        // The positive button's listener receives the inflated dialog view; the negative button
        // uses LoginRetryListener.
        builder.setTitle(AppResources.StringResource.sinaWeiboTitle)
        	.setView(logindialog)
        	.setPositiveButton(
        		AppResources.StringResource.str_login,
        		new ShareLoginDialogListener(this,logindialog))
        	.setNegativeButton(
        		AppResources.StringResource.str_cancel,
        		new LoginRetryListener(this));
		dialog = builder.create();
        break;
	    }
		return dialog;
	}
	

}
