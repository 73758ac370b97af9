package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.SuccessCallback;
import com.allavel.common.async.Task;
import com.allavel.common.async.TaskRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The "my account" screen: avatar and name, the bound phone, the share sites (bind or unbind, follow
 * the app's account), friends, fans, messages, finding friends, the sync settings, editing the
 * profile, and logging out.
 */
public class UserActivity extends BaseActivity {

	static String logTag = "UserActivity";

	/** Sina token of the last single sign-on; also written by NewUserLoginActivity. */
	static com.weibo.sdk.android.a_2 weiboToken;

	Activity activity = this;

	com.weibo.sdk.android.b_2 weibo;

	com.weibo.sdk.android.b.a_2 ssoHandler;

	/** The share site whose row was tapped last. */
	ShareObject shareBinding;

	/** Refreshes the phone line; also told when the phone has been unbound. */
	Handler bindHandler;

	/** Message 2 imports the SIM contacts. */
	Handler userHandler;

	/** Sync choices of dialog 1, keys "1".."n". */
	Map<String, String> selectedItems = new HashMap<String, String>();

	/** The screen that asked for the login, passed on by LoginSuccessHandler. */
	String callbackActivityClassName;

	/**
	 * Sina single sign-on for binding: binds the signed-in Sina account to this user.
	 */
	final class WeiboAuthListener implements com.weibo.sdk.android.d {

		@Override
		public final void a(Bundle values) {
			final String token = values.getString("access_token");
			final String expiresIn = values.getString("expires_in");
			final String uid = values.getString("uid");
			weiboToken = new com.weibo.sdk.android.a_2(token, expiresIn);
			if (!weiboToken.a()) {
				return;
			}
			TaskRunner taskRunner = new TaskRunner(activity);
			taskRunner.setTitle("绑定中,请稍等...");
			taskRunner.setTask(new Task() {
				@Override
				public int execute(Context context, Map<String, Object> params) {
					UserService userService = UserService.getInstance();
					putResult("UserResult", userService.bindShareAccount(1,
							UserService.getShareTypeName(1), uid, null, context, token, "", expiresIn));
					return 0;
				}
			});
			taskRunner.setSuccessCallback(new SuccessCallback() {
				@Override
				public void onSuccess(Context context, Map<String, Object> result) {
					ApiResult apiResult = (ApiResult) result.get("UserResult");
					Toast.makeText(activity, apiResult.getMessage(), Toast.LENGTH_SHORT).show();
					refreshShareViews();
				}
			});
			taskRunner.execute();
		}

		@Override
		public final void a() {
			Toast.makeText(getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
		}

		@Override
		public final void a(com.weibo.sdk.android.g e) {
			Toast.makeText(getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public final void a(com.weibo.sdk.android.h e) {
			Toast.makeText(getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(AppResources.LayoutResource.user);
		super.onCreate(savedInstanceState);

		callbackActivityClassName = getIntent().getStringExtra("callbackActivityClassName");
		weibo = com.weibo.sdk.android.b_2.a("YOUR_WEIBO_APP_KEY", "http://www.videoapp.example");
		bindHandler = new PhoneDisplayHandler(this);
		userHandler = new UserHandler(this);

		UserService userService = UserService.getInstance();
		Logger.verbose(logTag, "user:" + userService.getUsername() + " callback:" + callbackActivityClassName);

		// 标题
		TextView titleTxt = (TextView) findViewById(AppResources.IdResource.title_msg);
		if (titleTxt != null) {
			titleTxt.setText("我的账户");
		}

		// 头像
		ImageView imageView = (ImageView) findViewById(AppResources.IdResource.userPic);
		if (imageView != null) {
			imageView.setImageResource(AppResources.DrawableResource.default_user);
			if (userService.getAvatarUrl() != null && !"".equals(userService.getAvatarUrl())) {
				imageView.setTag(userService.getAvatarUrl());
				Bitmap loadedBitmap = ImageCache.getInstance().loadRoundedBitmapAsync(userService.getAvatarUrl(),
						new AvatarImageCallback(this, imageView));
				if (loadedBitmap != null) {
					imageView.setImageBitmap(loadedBitmap);
				}
			}
		}

		// 分享网站: 绑定 (tag = share type) 和 关注
		int[] bindRows = { AppResources.IdResource.rlayoutSina_binding, AppResources.IdResource.rlayoutQQ_binding,
				AppResources.IdResource.rlayoutkaixin_binding, AppResources.IdResource.rlayoutrenren_binding,
				AppResources.IdResource.rlayoutQQzone_binding };
		for (int i = 0; i < bindRows.length; i++) {
			View row = findViewById(bindRows[i]);
			if (row != null) {
				row.setTag("" + (i + 1));
				row.setOnClickListener(new BindShareClickListener(this));
			}
		}
		int[] attentionRows = { AppResources.IdResource.rlayoutSina_attention,
				AppResources.IdResource.rlayoutQQ_attention, AppResources.IdResource.rlayoutkaixin_attention };
		for (int i = 0; i < attentionRows.length; i++) {
			View row = findViewById(attentionRows[i]);
			if (row != null) {
				row.setTag("" + (i + 1));
				row.setOnClickListener(new ShareItemClickListener(this));
			}
		}

		setRowListener(AppResources.IdResource.rlayouthead, new OpenModifyUserClickListener(this));
		setRowListener(AppResources.IdResource.rlayoutmyattention, new OpenFriendListClickListener(this));
		setRowListener(AppResources.IdResource.rlayoutmyfans, new OpenFansListClickListener(this));
		setRowListener(AppResources.IdResource.rlayoutmymessage, new OpenMessageListClickListener(this));
		setRowListener(AppResources.IdResource.rlayoutimportfriend, new OpenFriendSourceClickListener(this));
		setRowListener(AppResources.IdResource.rlayoutstr_sync, new ShowDialogClickListener(this));
		setRowListener(AppResources.IdResource.rlayoutunbindsms, new BindClickListener(this, userService));

		Button logoutButton = (Button) findViewById(AppResources.IdResource.logout_button);
		if (logoutButton != null) {
			logoutButton.setOnClickListener(new LogoutClickListener(this));
		}
		Button backButton = (Button) findViewById(AppResources.IdResource.logout_back_button);
		if (backButton != null) {
			backButton.setOnClickListener(new FinishClickListener(this));
		}
	}

	private void setRowListener(int id, View.OnClickListener listener) {
		View row = findViewById(id);
		if (row != null) {
			row.setOnClickListener(listener);
		}
	}

	@Override
	protected void onResume() {
		refreshUserInfo();
		refreshShareViews();
		bindHandler.sendEmptyMessage(0);
		super.onResume();
	}

	/** Name, nickname, friends and fans counts. */
	final void refreshUserInfo() {
		UserService userService = UserService.getInstance();
		TextView userinfo = (TextView) findViewById(AppResources.IdResource.userinfo);
		if (userinfo != null) {
			String nickname = userService.getNickname();
			userinfo.setText((nickname != null && nickname.trim().length() > 0) ? nickname + "(" + userService.getUsername() + ")"
					: userService.getUsername());
		}
		TextView txtattention = (TextView) findViewById(AppResources.IdResource.txtattention);
		if (txtattention != null) {
			txtattention.setText("我的关注(" + userService.getAttentionCount() + ")");
		}
		TextView txtmyfans = (TextView) findViewById(AppResources.IdResource.txtmyfans);
		if (txtmyfans != null) {
			txtmyfans.setText("我的粉丝(" + userService.getFansCount() + ")");
		}
	}

	/** Bind labels of the five share sites, after the bindings saved for this user. */
	final void refreshShareViews() {
		UserService userService = UserService.getInstance();
		String username = userService.getUsername();
		int[] bindViews = { AppResources.IdResource.tvSina_Binding, AppResources.IdResource.tvQQ_Binding,
				AppResources.IdResource.tvkaixin_Binding, AppResources.IdResource.tvrenren_Binding,
				AppResources.IdResource.tvqqzone_Binding };
		int[] attentionViews = { AppResources.IdResource.tvSina_attention, AppResources.IdResource.tvQQ_attention,
				AppResources.IdResource.tvkaixin_attention };
		for (int i = 0; i < bindViews.length; i++) {
			int shareType = i + 1;
			String shareName = UserService.getShareTypeName(shareType);
			TextView bindView = (TextView) findViewById(bindViews[i]);
			if (bindView != null) {
				bindView.setText((UserService.hasSavedShare(shareType, username, this) ? "取消绑定" : "绑定") + shareName);
			}
			if (i < attentionViews.length) {
				TextView attentionView = (TextView) findViewById(attentionViews[i]);
				if (attentionView != null) {
					attentionView.setText("关注蓝鲸" + shareName);
				}
			}
		}
	}

	/**
	 * The phone numbers of a contacts table such as the SIM card's "content://icc/adn", each followed
	 * by a comma.
	 */
	final String loadContacts(String contentUri) {
		String phones = "";
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(Uri.parse(contentUri), null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int numberColumn = cursor.getColumnIndex("number");
				do {
					String number = cursor.getString(numberColumn);
					if (number != null && number.trim().length() > 0) {
						phones += number.trim() + ",";
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.verbose(logTag, "read contacts failed " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return phones;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1: // 同步设置
			String action = UserService.getAutoShareAction();
			String[] items = { "评分时自动分享", "收藏时自动分享" };
			boolean[] checked = new boolean[items.length];
			selectedItems.clear();
			for (int i = 0; i < items.length; i++) {
				checked[i] = action != null && ("," + action + ",").indexOf("," + (i + 1) + ",") != -1;
				if (checked[i]) {
					selectedItems.put("" + (i + 1), "");
				}
			}
			dialog = new AlertDialog.Builder(this)
					.setTitle("同步设置")
					.setMultiChoiceItems(items, checked, new SyncMultiChoiceListener(this))
					.setPositiveButton(AppResources.StringResource.str_ok, new SyncClickListener(this))
					.setNegativeButton(AppResources.StringResource.str_cancel, new UserDialogNoopListener(this))
					.create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}
}
