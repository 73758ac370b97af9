/*
 * Background task that deletes the selected message on the server and stores the accepted IDs
 * under "successList".
 */
package com.allavel.user.message;

import android.content.Context;

import java.util.List;
import java.util.Map;

import com.allavel.common.async.Task;

final class PrepareDeleteTask extends Task {
	final UserMessageDetailActivity activity;
	
	PrepareDeleteTask(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final int execute(Context paramContext,
			Map<String, Object> paramMap) {
		// With no selection it only puts "deleteresult" as "true", and puts no "successList".
		if (this.activity.currentMessage == null) {
			putResult("deleteresult", Boolean.toString(true));
		}
		else {
			// The request key is the id and type joined by "_", so id 42 with type 3 gives "42_3".
			String localObject = this.activity.currentMessage
					.getId()
					+ "_"
					+ this.activity.currentMessage
							.getType();
			List localList = UserMessageManager.getInstance()
					.deleteRemoteMessages(paramContext,
							localObject);
			putResult("successList", localList);
		}
		return 0;
	}
}
