/*
 * Screen for looking up another user by account. A button passes the input text to searchUser,
 * which checks login state, validates the text, and runs a background search whose success and
 * error callbacks show the result. Users who are not logged in get a dialog offering to restore
 * the login or to leave the screen. Other problems appear in a simple message dialog.
 */
package com.allavel.user.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.UserService;

public class SearchUserActivity extends BaseActivity {

	
	/**
	 * Set to this activity in onCreate. The task runner and the callbacks use it as their
	 * Activity, so it is null until then.
	 */
	Activity activity = null;
	
	public final void showMessage(String error) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(error)
				.setPositiveButton("确定", new SearchDialogDismissListener(this))
				.show();
	}
	

	public final void searchUser(String userId) {
		
		UserService session = UserService.getInstance();
		final String username = session.getUsername();

		if (username == null || "".equals(username)) {
			AlertDialog mLoginDialog = new AlertDialog.Builder(this)
					.setTitle(getString(AppResources.StringResource.not_login_str))
					.setPositiveButton(
							AppResources.StringResource.alert_dialog_ok,
							new LoginDialogOkListener(this))
					.setNegativeButton(
							AppResources.StringResource.alert_dialog_cancel,
							new SearchUserCancelListener(this)).create();
			mLoginDialog.show();
		} else {
			// Only the exact empty string is refused here; input made only of spaces still goes to
			// the server.
			if("".equals(userId)){
				showMessage("帐号不能为空,请重新输入");
				return ;
			}
			
			// The task captures the username read above, so the search runs under the account that
			// was logged in when the button was tapped.
			TaskRunner taskRunner = new TaskRunner(this.activity);
			taskRunner.setTitle("正在查找联系人...");
			taskRunner.setTask(new SearchUserTask(this, session, username, userId));
			taskRunner.setSuccessCallback(new SearchUserSuccessCallback(this));
			taskRunner.setErrorCallback(new SearchUserErrorCallback(this));
			taskRunner.execute();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(AppResources.LayoutResource.searchuser);
		super.onCreate(savedInstanceState);
		this.activity = this;
		
		final EditText password = (EditText) super.findViewById(AppResources.IdResource.content);

		TextView title_msg = (TextView) super.findViewById(AppResources.IdResource.title_msg);
		if (title_msg != null) {
			title_msg.setText("查找好友");
		}
		Button backbtn = (Button) super.findViewById(AppResources.IdResource.logout_back_button);
		if (backbtn != null) {
			backbtn.setOnClickListener(new SearchUserBackListener(this));
		}
		Button loginButton = (Button) super.findViewById(AppResources.IdResource.btnsearch);
		if (loginButton != null) {
			loginButton.setOnClickListener(new SearchButtonListener(this, password));
		}
	}
}
