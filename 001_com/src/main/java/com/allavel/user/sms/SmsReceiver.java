/*
 * Reads each incoming SMS while the binding screen is in front. For messages from one fixed
 * sender, the first six consecutive digits are taken as the code. That code is checked together
 * with the number typed on the screen.
 */
package com.allavel.user.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.EditText;

import com.allavel.AppResources;
import com.allavel.common.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SmsReceiver extends BroadcastReceiver {
	final BindSmsActivity activity;

	SmsReceiver(BindSmsActivity a) {
		activity = a;
	}

	public final void onReceive(Context context, Intent intent) {
		Logger.verbose("smsReceiver", "获取短息消息……");

		Bundle bundle = intent.getExtras();
		Object messages[] = (Object[]) bundle.get("pdus");
		SmsMessage smsMessage[] = new SmsMessage[messages.length];
		for (int n = 0; n < messages.length; n++) {
			byte[] pdu = (byte[]) messages[n];
			smsMessage[n] = SmsMessage.createFromPdu(pdu);

			// Only this sender address is acted on; messages from any other sender are skipped.
			if (smsMessage[n].getOriginatingAddress().equals(
					"10690000000000000")) {

				EditText edtphone = (EditText) activity
						.findViewById(AppResources.IdResource.edtphone);
				String phone = edtphone.getText().toString();

				String message = smsMessage[n].getMessageBody();
				if (message != null) {
					// If the body holds no six digits in a row, code stays null and is still
					// passed on.
					String code = null;
					Pattern pattern = Pattern.compile("\\d{6}");
					Matcher matcher = pattern.matcher(message);
					if (matcher.find()) {
						code = matcher.group(0);
					}
					try {
						activity.verifyCode(phone, code);
					} catch (Exception e) {
					}

				}
			}

		}
	}
}
