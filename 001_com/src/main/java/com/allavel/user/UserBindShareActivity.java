package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;

/**
 * Binds a share-site account (user name and password of that site) to the logged-in user, and
 * optionally follows the app's account there. Extras: "sharetype" (text), "needonebyone" ("0" goes
 * straight back to UserActivity after binding, otherwise the next site is offered).
 */
public class UserBindShareActivity extends BaseActivity {

	String logTag = "UserBindShareActivity";
	Activity activity = this;
	int shareType;
	String accountInput;
	boolean syncEnabled;
	String needOneByOne;

	final void finishBinding() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(AppResources.LayoutResource.usersharebinding);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		shareType = Integer.parseInt(intent.getStringExtra("sharetype"));
		needOneByOne = intent.getStringExtra("needonebyone");
		accountInput = UserService.getShareTypeName(shareType);

		TextView info = (TextView) findViewById(AppResources.IdResource.bind_user_info);
		if (info != null) {
			info.setText("绑定" + accountInput);
		}

		UsernameFiller.fill(AppResources.IdResource.username_edit_txt, activity);

		CheckBox followBox = (CheckBox) findViewById(AppResources.IdResource.needcreatefriend);
		if (followBox != null) {
			syncEnabled = followBox.isChecked();
			followBox.setOnCheckedChangeListener(new ShareCheckedChangeListener(this));
		}

		Button bindButton = (Button) findViewById(AppResources.IdResource.binding_button);
		if (bindButton != null) {
			bindButton.setOnClickListener(new BindRegisterClickListener(this));
		}

		Button nextButton = (Button) findViewById(AppResources.IdResource.user_createfriends_button);
		if (nextButton != null) {
			nextButton.setOnClickListener(new WeiboPromptClickListener(this));
		}
	}
}
