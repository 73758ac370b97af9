/*
 * Background step of the sync flow. It reads the "syncaction" string from the params, sends it
 * with the current username to UserService.setAutoShare, and stores the reply under "UserResult"
 * for SyncSuccessHandler. It always returns 0.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class SyncTask extends Task {
	SyncTask(SyncClickListener dmb) {
		this.parent = dmb;
	}

	@Override
	public int execute(Context context, Map<String, Object> params) {
		String syncAction = (String) params.get("syncaction");
		UserService userService = UserService.getInstance();
		String u = userService.getUsername();

		putResult("UserResult",
						userService.setAutoShare(u, syncAction, context));
		return 0;
	}
	
	final SyncClickListener parent;

}
