/*
 * Screen where the user enters a phone number to bind by SMS. Tapping next validates the number,
 * starts a background send request and a progress timer. While the screen is in front, a receiver
 * pulls a code from incoming SMS and starts a background check. Both worker threads post JSON
 * replies to resultHandler. If the timer reaches 100 first, the user is sent to the manual captcha
 * screen.
 */
package com.allavel.user.sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;

import java.util.regex.Pattern;

public class BindSmsActivity extends BaseActivity {
	private final String tag = "BindSmsActivity";
	Activity activity;
	private BroadcastReceiver smsReceiver;

	ProgressDialog progressDialog;

	Handler timerHandler;
	Handler resultHandler;
	int progress = 0;

	private Context context = BindSmsActivity.this;
	/**
	 * The handlers are made here, so they are bound to the looper of the thread that constructs
	 * the activity, which lets the worker threads post replies back to it.
	 */
	public BindSmsActivity() {
		timerHandler = new ProgressHandler(this);

		resultHandler = new BindResponseHandler(this);

		smsReceiver = new SmsReceiver(this);
	}

	/**
	 * Builds the dialog on the activity field, so it only works after onCreate has set that field.
	 */
	public final Dialog createMessageDialog(String message) {
		return new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_info).setTitle("验证信息")
				.setMessage(message).setNegativeButton("确定",
						new DismissDialogListener(this)).create();

	}

	public final void verifyCode(String phone, String code) {
		VerifyCodeThread vct = new VerifyCodeThread(this, phone, code);
		vct.start();
	}

	/**
	 * Shows a toast and returns false for an empty or malformed number. The pattern takes eleven
	 * digits beginning 13, 15 or 18, so 13812345678 passes and 12012345678 fails.
	 */
	public final boolean checkPhone(String phone) {
		if (phone.equals("")) {
			Toast.makeText(this, "手机号码不能为空！",
					Toast.LENGTH_LONG).show();
		} else {
			String regexString = "^1(3[0-9]|5[0-9]|8[0-9])\\d{8}$";
			Pattern p = Pattern.compile(regexString);
			boolean a = p.matcher(phone).find();

			if (!a) {
				Toast.makeText(this,
						"您输入的电话号码不正确请重新输入！", Toast.LENGTH_LONG)
						.show();
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 发送绑定短信
	 */
	public final void sendCode(String phone) {
		SendCodeThread sct = new SendCodeThread(this, phone);
		sct.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(AppResources.LayoutResource.bindsms);
		super.onCreate(savedInstanceState);
		// createMessageDialog and SendCodeThread read this field, so it has to be set before the
		// next button is used.
		activity = this;
		
		progressDialog = new ProgressDialog(this);

		Button leftButton = (Button) this
				.findViewById(AppResources.IdResource.logout_back_button);
		if (leftButton != null) {
			leftButton.setOnClickListener(new FinishOnClickListener(this));
		}

		Button btncancle = (Button) this
				.findViewById(AppResources.IdResource.btncancle);
		if (btncancle != null) {
			btncancle.setOnClickListener(new CancelClickListener(this));
		}

		Button btnnext = (Button) this
				.findViewById(AppResources.IdResource.btnnext);

		btnnext.setOnClickListener(new NextClickListener(this));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Configures the shared progress dialog for id 1, which NextClickListener shows. With max
		// 100 and one step per 300 ms tick, the bar fills in about 30 seconds.
		case 1:
			progressDialog.setIcon(android.R.drawable.ic_dialog_info);
			progressDialog.setTitle("正在验证");
			progressDialog
					.setMessage("根据不同的通信网络情况验证可能需要花费一些时间，请耐心等待。");
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.setOnCancelListener(new CancelDialogListener(this));

			return progressDialog;

		default:
			return super.onCreateDialog(id);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver listens only while the screen is in front and is removed again in onPause.
		registerReceiver(smsReceiver, new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED"));
	}

}
