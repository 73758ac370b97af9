/*
 * Confirmation screen after a successful bind. It stores the phone number from the intent in
 * UserService as soon as it is created and shows it through the sms_bind_success template. Both of
 * its buttons simply close the screen.
 */
package com.allavel.user.sms;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.StringUtils;
import com.allavel.user.UserService;

public class BindSmsSuccess extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(AppResources.LayoutResource.bindsmssuccess);
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		String phone = intent.getStringExtra("phone");
		// A missing extra passes null to setPhone.
		UserService.getInstance().setPhone(phone);

		Button leftButton = (Button) this
				.findViewById(AppResources.IdResource.logout_back_button);
		if (leftButton != null) {
			leftButton.setOnClickListener(new SuccessBackClickListener(this));
		}

		TextView txtsuccess = (TextView) this.findViewById(AppResources.IdResource.txtsuccess);
		
		if (txtsuccess != null) {
			txtsuccess.setEnabled(false);
			
			// The {phone} placeholder is replaced by the number taken from the intent.
			txtsuccess.setText(StringUtils.replace(getString(AppResources.StringResource.sms_bind_success), "{phone}", phone));
		}

		Button btnSuccess = (Button) this
				.findViewById(AppResources.IdResource.btnSuccess);
		if (btnSuccess != null) {
			btnSuccess.setOnClickListener(new SuccessDoneClickListener(this));
		}
	}

}
