/*
 * Background task that sends the chosen area to the server. It stores the raw reply under "res"
 * for CountyUpdateCallback.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.async.Task;

import java.util.Map;

final class CountyUpdateTask extends Task {
	final String content;
	final UserService service;
	final String area;
	final CountyActivity activity;
	
	CountyUpdateTask(CountyActivity activity, String content, UserService service, String area) {
		this.activity = activity;
		this.content = content;
		this.service = service;
		this.area = area;
	}
	
	@Override
	public final int execute(Context context, Map<String, Object> params)
			throws Exception {
		Logger.verbose("CountyActivity", "content=" + content);
		// The area is sent through updateNickname with "area" as the field name, so this one call
		// covers more than the nickname.
		String res = service.updateNickname(content, area, "area");
		putResult("res", res);
		return 0;
	}
}
