/*
 * Runs the login screen: it prefills the username and password fields from a history preferences
 * file and wires buttons for direct login, registration and four share-account logins. login hands
 * the credentials to LoginTask2 on a TaskRunner, and the outcome goes to a result or error
 * handler. saveUser replaces the stored username, password and share type. Two share types get
 * their login form as a managed dialog (ids 1 and 3) built in onCreateDialog; some share buttons
 * are hidden depending on the package name and a string resource.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;

public class UserLoginActivity extends BaseActivity {
	String callbackUrl;
	String savedState;
	int loginType;
	String TAG = "UserLoginActivity";
	UserLoginActivity activity = this;
	String callBackActivity = "";
	private int pendingAction = 0;

	// Runs the login in the background
	static void login(UserLoginActivity activity, int shareType, String username, String password) {
		// Returns right after execute; LoginTask2 receives the credentials and share type, and the
		// outcome reaches LoginResultHandler3 or LoginErrorHandler3.
		TaskRunner process = new TaskRunner(activity.activity);
		process.setTitle("登录中,请稍等...");
		process.setTask(new LoginTask2(activity, username, password, shareType));
		process.setSuccessCallback(new LoginResultHandler3(activity));
		process.setErrorCallback(new LoginErrorHandler3(activity));
		process.execute();
	}

	/**
	 * Both commits go through the same Editor: the first writes the removals, the second the new
	 * values. The share type is stored as a string, e.g. 2 becomes "2", in the same preferences
	 * file that UserRegBindActivity.saveUser writes.
	 */
	static void saveUser(UserLoginActivity activity, String username, String password, int shareType) {
		SharedPreferences.Editor editor = activity.activity.getSharedPreferences("KuaiShouUserService", 0).edit();
		editor.remove("username");
		editor.remove("password");
		editor.remove("usersharetype");
		editor.commit();
		editor.putString("username", username);
		editor.putString("password", password);
		editor.putString("usersharetype", "" + shareType);
		editor.commit();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	setContentView(AppResources.LayoutResource.userlogin);
        super.onCreate(savedInstanceState);
        
		Intent intent = getIntent();
        // Null when the extra is absent, which replaces the field's empty-string default.
        callBackActivity = intent.getStringExtra("callBackActivity");
        
        UsernameFiller.fill(AppResources.IdResource.username_edit_txt, activity);
        
        AutoCompleteTextView username_edit = (AutoCompleteTextView)findViewById(AppResources.IdResource.username_edit_txt);
        EditText password_edit = (EditText)findViewById(AppResources.IdResource.password_edit_txt);
        
        // Missing history keys give empty strings, so the fields start blank instead of null.
        SharedPreferences settings = activity.getSharedPreferences("KuaiShouUserServiceHistory", 0);
        String username = settings.getString("his_username", "");
        String password = settings.getString("his_password", "");
        
        Logger.verbose(TAG, "his_username:"+username);
        
        username_edit.setText(username);
        password_edit.setText(password);
        
	    username_edit.setOnClickListener(new ShowKeyboardClickListener(this));
	    password_edit.setOnClickListener(new SoftInputClickListener(this));
        
        Button login_button = (Button)findViewById(AppResources.IdResource.login_button);
        login_button.setOnClickListener(new LoginClickListener(this));
        
        Button reg_button = (Button)findViewById(AppResources.IdResource.reg_button);
        reg_button.setOnClickListener(new RegisterNavListener(this));
        
        Button sina_button = (Button)findViewById(AppResources.IdResource.sina_button);
        sina_button.setOnClickListener(new WeiboBindClickListener(this));
        
        Button qq_button = (Button)findViewById(AppResources.IdResource.qq_button);
        qq_button.setOnClickListener(new SecondShareBindListener(this));
       
        // Created once here and attached only to the third share button.
        View.OnClickListener onClickListener = new ShowDialogThreeListener(this);
        
        Button kaixin_button = (Button)findViewById(AppResources.IdResource.kaixin_button);
        kaixin_button.setOnClickListener(onClickListener);
        
        Button renren_button = (Button)findViewById(AppResources.IdResource.renren_button);
        renren_button.setOnClickListener(new FourthShareBindListener(this));
        

        
        // A package name containing vodapp4tv hides three of the four share buttons; the fourth
        // stays visible.
        if (activity.getPackageName().contains("vodapp4tv")) {
        	sina_button.setVisibility(View.GONE);
        	qq_button.setVisibility(View.GONE);
        	kaixin_button.setVisibility(View.GONE);
        }
        
        // This is an exact, case-sensitive comparison, so only the resource value false hides the
        // button.
        if ("false".equals(getString(AppResources.StringResource.is_needs_qq))) {
        	qq_button.setVisibility(View.GONE);
        }
        
        TextView titleTxt = (TextView)findViewById(AppResources.IdResource.title_msg);
        // The title and back button are null-checked, so a layout without them still loads; the
        // buttons above have no such check.
        if (titleTxt != null) {
        	titleTxt.setText("用户登录");        	
        }
        
        Button logout_back_button = (Button)findViewById(AppResources.IdResource.logout_back_button);
        if (logout_back_button != null) {
        	logout_back_button.setOnClickListener(new FinishClickListener3(this));
        }
        
	}
    
    
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		LayoutInflater factory;
		
		// Ids 1 and 3 build the same login layout under different titles and listeners; any other
		// id returns null.
		switch(id) {
		// 1: sina, 3: kaixin
		case 1:
			factory = LayoutInflater.from(this);
			// Each case inflates its own view and passes it to the positive button's listener, so
			// each dialog keeps its own input fields.
			final View loginView1 = factory.inflate(AppResources.LayoutResource.sharelogindialog, null);
	        dialog = new AlertDialog.Builder(UserLoginActivity.this)
	        	.setTitle(AppResources.StringResource.sinaWeiboTitle)
	            .setView(loginView1)
	            .setPositiveButton(
	            		AppResources.StringResource.str_login,
	            		new LoginConfirmListener(this, loginView1))
	            .setNegativeButton(
	            		AppResources.StringResource.str_cancel,
	        			new ResetLoginStateListener(this))
	            .create();
			break;
		

		case 3:
	        
			factory = LayoutInflater.from(this);     
			final View loginView3 = factory.inflate(AppResources.LayoutResource.sharelogindialog, null);
	        dialog = new AlertDialog.Builder(UserLoginActivity.this)
	            .setTitle(AppResources.StringResource.kaixinTitle)
	            .setView(loginView3)
	            .setPositiveButton(
	            		AppResources.StringResource.str_login,
	            		new LoginDialogListener(this, loginView3))
	            .setNegativeButton(
	            		AppResources.StringResource.str_cancel,
	        			new CancelLoginListener(this))
	            .create();
			break;
			
		}

        return dialog;
	}
}
