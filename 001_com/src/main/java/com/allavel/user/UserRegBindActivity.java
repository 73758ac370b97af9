/*
 * Runs the registration form for a user arriving from a share-account login. The intent supplies
 * the share username, password and share type, which prefill the username and both password
 * fields. The terms checkbox, back and register buttons get listeners holding this activity.
 * saveUser stores the chosen credentials the same way UserLoginActivity does, and onCreateDialog
 * offers the same terms dialogs as the plain registration screen.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;

public class UserRegBindActivity extends BaseActivity {
	String TAG = "UserRegActivity";
	UserRegBindActivity activity = this;
	String shareUsername;
	String sharePassword;
	int shareType;
	boolean termsAccepted = false;

	/**
	 * The removals are committed first, then the new username, password and share type, the last
	 * as a decimal string.
	 */
	static void saveUser(UserRegBindActivity activity, String username, String password, int shareType) {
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

		super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutResource.userreg);

		Intent intent = getIntent();
		shareUsername = intent.getStringExtra("shareusername");
		sharePassword = intent.getStringExtra("sharepassword");
		// The sharetype extra must be a decimal string; if it is absent, parseInt receives null
		// and throws NumberFormatException, so onCreate fails.
		shareType = Integer.parseInt(intent.getStringExtra("sharetype"));

		AutoCompleteTextView username_edit = (AutoCompleteTextView) findViewById(AppResources.IdResource.username_edit_txt);
		EditText password_edit = (EditText) findViewById(AppResources.IdResource.password_edit_txt);
		EditText password_edit_again = (EditText) findViewById(AppResources.IdResource.password_edit_again_txt);

		// Both password fields get the share password, so the confirmation matches from the start.
		username_edit.setText(shareUsername);
		password_edit.setText(sharePassword);
		password_edit_again.setText(sharePassword);

		CheckBox acceptedBox = (CheckBox) findViewById(AppResources.IdResource.terms_of_service_cb);

		acceptedBox
				.setOnCheckedChangeListener(new RegBindCheckListener(this));

		// This runs after the username field was set from the intent.
		UsernameFiller.fill(AppResources.IdResource.username_edit_txt,
				activity);

		Button backBtn = (Button) findViewById(AppResources.IdResource.back_button);
		backBtn.setOnClickListener(new RegBindFinishListener(this));

		Button reg_button = (Button) findViewById(AppResources.IdResource.reg_button);
		reg_button.setOnClickListener(new RegBindClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Id 1 shows the terms with one agree button, id 2 the terms error with OK and cancel; any
		// other id returns null.
		switch (id) {
		case 1: // 免责声明
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							AppResources.StringResource.str_terms_of_service_title)
					.setMessage(
							AppResources.StringResource.str_terms_of_service)
					.setNeutralButton(
							AppResources.StringResource.str_agree,
							new RegBindDialogListener1(this)).create();
			break;
		case 2:
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							AppResources.StringResource.str_terms_of_service_title)
					.setMessage(
							AppResources.StringResource.str_terms_of_service_error)
					.setPositiveButton(
							AppResources.StringResource.str_ok,
							new RegBindDialogListener3(this))
					.setNegativeButton(
							AppResources.StringResource.str_cancel,
							new RegBindDialogListener2(this)).create();
			break;
		}

		return dialog;
	}
}
