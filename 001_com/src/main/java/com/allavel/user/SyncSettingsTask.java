/*
 * Task body that sends the comma-joined selection from "syncaction" to UserService.setAutoShare
 * for the current username, then stores the ApiResult under "UserResult" for SyncSuccessHandler2.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class SyncSettingsTask extends Task {

	SyncSettingsTask(SyncShareClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final int execute(Context context, Map data) {
		String syncaction = (String) data.get("syncaction");
		UserService servi = UserService.getInstance();
		ApiResult apiResult = servi.setAutoShare(servi.getUsername(), syncaction, context);
		putResult("UserResult", apiResult);
		return 0;
	}

	final SyncShareClickListener listener;
}
