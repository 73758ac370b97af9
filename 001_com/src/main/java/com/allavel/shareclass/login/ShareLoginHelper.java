/*
 * Builds the two dialogs of this package from the same sharelogindialog layout. showBindDialog
 * ties its buttons to BindConfirmListener and DismissListener, and showLoginDialog ties its
 * buttons to LoginConfirmListener and LoginCancelListener. The helper holds the activity, log tag
 * and shareType, which those listeners, tasks and callbacks read through their owner field.
 */
package com.allavel.shareclass.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.allavel.AppResources.LayoutResource;
import com.allavel.AppResources.StringResource;
import com.allavel.user.ShareObject;

public final class ShareLoginHelper {

	/**
	 * Starts at 3. The login cancel button sets it to 0, after which the login task and its
	 * success callback skip their work for this helper.
	 */
	int shareType = 3;
	Activity activity;
	String logTag = "KaixinLogin";

	public ShareLoginHelper(Activity activity) {
		this.activity = activity;
	}
	
	public final void showBindDialog(ShareObject shareInfo) {
		// The inflated view is handed to the confirm listener so it can read the edit fields when
		// the OK button is pressed.
		View v = LayoutInflater.from(activity).inflate(
				LayoutResource.sharelogindialog, null);

		new AlertDialog.Builder(activity).setTitle("请输入开心网用户名密码")
				.setView(v).setPositiveButton(StringResource.str_ok, new BindConfirmListener(this, v, shareInfo))
				.setNegativeButton(StringResource.str_cancel, new DismissListener(this)).create().show();

	}

	public final void showLoginDialog(String sharePlatform) {
		

		View v = LayoutInflater.from(activity).inflate(
				LayoutResource.sharelogindialog, null);

		new AlertDialog.Builder(activity).setTitle(StringResource.kaixinLogin)
				.setView(v)
				.setPositiveButton(StringResource.str_login, new LoginConfirmListener(this, v, sharePlatform))
				.setNegativeButton(StringResource.str_cancel, new LoginCancelListener(this)).create().show();
	}
	
}
