/*
 * Runs the registration screen: the username field is filled through UsernameFiller, and the terms
 * checkbox, back and register buttons each get a listener holding this activity. termsAccepted
 * starts false for that flow. onCreateDialog supplies two managed dialogs, the terms text with an
 * agree button (id 1) and a terms error with OK and cancel (id 2).
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;

public class UserRegActivity extends BaseActivity {
	String TAG = "UserRegActivity";
	UserRegActivity activity = this;
	boolean termsAccepted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(AppResources.LayoutResource.userreg);
		super.onCreate(savedInstanceState);

		UsernameFiller.fill(AppResources.IdResource.username_edit_txt,
				activity);

		CheckBox acceptedBox = (CheckBox) findViewById(AppResources.IdResource.terms_of_service_cb);

		acceptedBox.setOnCheckedChangeListener(new RegCheckChangeListener(this));

		Button backBtn = (Button) findViewById(AppResources.IdResource.back_button);
		backBtn.setOnClickListener(new RegToLoginListener(this));
		Button reg_button = (Button) findViewById(AppResources.IdResource.reg_button);
		reg_button.setOnClickListener(new RegClickListener(this));

		TextView titleTxt = (TextView) findViewById(AppResources.IdResource.title_msg);
		// The title and back button are optional in the layout, so both are null-checked.
		if (titleTxt != null) {
			titleTxt.setText("用户注册");
		}

		Button logout_back_button = (Button) findViewById(AppResources.IdResource.logout_back_button);
		if (logout_back_button != null) {
			logout_back_button
					.setOnClickListener(new RegToLoginBtnListener(this));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Any id other than 1 or 2 returns null.
		switch (id) {
		case 1: // 免责声明
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							AppResources.StringResource.str_terms_of_service_title)
					.setMessage(
							AppResources.StringResource.str_terms_of_service)
					.setNeutralButton(
							AppResources.StringResource.str_agree,
							new RegDialogNoopListener1(this)).create();
			break;
		case 2:
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							AppResources.StringResource.str_terms_of_service_title)
					.setMessage(
							AppResources.StringResource.str_terms_of_service_error)
					.setPositiveButton(
							AppResources.StringResource.str_ok,
							new RegDialogNoopListener3(this))
					.setNegativeButton(
							AppResources.StringResource.str_cancel,
							new RegDialogNoopListener2(this)).create();
			break;
		}

		return dialog;
	}
}
