/*
 * Screen for typing the SMS code by hand, reached when the automatic wait runs out. It reads the
 * phone number from the intent extra phone and shows it in a template. On submit it shows a
 * spinner and checks the code on a worker thread. The reply goes to resultHandler, which clears
 * the spinner and either opens the success screen or shows the server message.
 */
package com.allavel.user.sms;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.StringUtils;

public class BindSmsEnterCaptcha extends BaseActivity {

	ProgressDialog progressDialog;

	Handler resultHandler = new CaptchaResponseHandler(this);
	String phone;

	public final Dialog createMessageDialog(String message) {
		return new AlertDialog.Builder(BindSmsEnterCaptcha.this)
				.setIcon(android.R.drawable.ic_dialog_info).setTitle("验证信息")
				.setMessage(message).setNegativeButton("确定",
						new CaptchaDialogListener(this)).create();
	}

	/**
	 * 校验验证码
	 */
	public final void verifyCaptcha(String phone, String captcha) {
		// A new non-cancelable spinner is made on each call, and CaptchaResponseHandler cancels it
		// as the first step of every reply.
		progressDialog = new ProgressDialog(BindSmsEnterCaptcha.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("校验中…");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();

		CaptchaVerifyThread cvt = new CaptchaVerifyThread(this, phone, captcha);
		cvt.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(AppResources.LayoutResource.bindsmsentercaptcha);
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		phone = intent.getStringExtra("phone");

		Button btnnext = (Button) this
				.findViewById(AppResources.IdResource.btnnext);

		btnnext.setOnClickListener(new CaptchaSubmitListener(this));

		TextView txtphone = (TextView) this
				.findViewById(AppResources.IdResource.txtphone);

		if (txtphone != null) {
			// Replaces the {phone} placeholder in the string resource with the number from the
			// intent.
			txtphone.setText(StringUtils.replace(
					getString(AppResources.StringResource.sms_bind_phone),
					"{phone}", phone));
		}

		Button leftButton = (Button) this
				.findViewById(AppResources.IdResource.logout_back_button);
		if (leftButton != null) {
			leftButton.setText(getString(AppResources.StringResource.install_cancel));
			leftButton.setOnClickListener(new CaptchaCancelListener(this));
		}
	}

}
