/*
 * Validates the typed code before starting a check on the captcha screen.
 */
package com.allavel.user.sms;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CaptchaSubmitListener implements View.OnClickListener {
	final BindSmsEnterCaptcha activity;

	CaptchaSubmitListener(BindSmsEnterCaptcha a) {
		activity = a;
	}

	public final void onClick(View v) {
		EditText edtcaptcha = (EditText) activity
				.findViewById(AppResources.IdResource.edtcaptcha);
		String captcha = edtcaptcha.getText().toString();
		// The pattern is anchored, so the whole text has to be exactly six digits. For example,
		// 123456 passes, while 12345, 1234567 and 12a456 show the toast.
		Pattern p = Pattern.compile("^\\d{6}$");
		Matcher m = p.matcher(captcha);
		if (m.find()) {
			activity.verifyCaptcha(activity.phone, captcha);
		} else {
			Toast.makeText(activity, "请输入正确验证码", Toast.LENGTH_SHORT).show();
		}
	}
}
