/*
 * Starts the bind flow when the next button is tapped and the number passes checkPhone.
 */
package com.allavel.user.sms;

import android.view.View;
import android.widget.EditText;

import com.allavel.AppResources;

final class NextClickListener implements View.OnClickListener {
	final BindSmsActivity activity;

	NextClickListener(BindSmsActivity a) {
		activity = a;
	}

	public final void onClick(View v) {
		EditText edtphone = (EditText) activity
				.findViewById(AppResources.IdResource.edtphone);
		String phone = edtphone.getText().toString();

		if (activity.checkPhone(phone)) {
			activity.sendCode(phone);
			activity.showDialog(1);
			// Progress is reset before the first tick, so a repeated attempt counts again from
			// zero to 100.
			activity.progress = 0;
			activity.progressDialog.setProgress(0);

			activity.timerHandler.sendEmptyMessage(0);
		}
	}
}
