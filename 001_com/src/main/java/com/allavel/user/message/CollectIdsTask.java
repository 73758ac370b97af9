/*
 * Background task that deletes, on the server, every message listed in the activity's messageKeys
 * map. It hands back the deletions that succeeded under the "successList" result key.
 */
package com.allavel.user.message;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.allavel.common.async.Task;

final class CollectIdsTask extends Task {
	final UserMessageDetailActivity activity;
	
	CollectIdsTask(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final int execute(Context paramContext,
			Map<String, Object> paramMap) {
		String localObject = "";
		// Builds one request string from the map values, each followed by ";". For example, values
		// "4_1" and "9_1" give "4_1;9_1;", in the map's iteration order.
		Iterator localIterator = this.activity.messageKeys.keySet()
				.iterator();
		while (localIterator.hasNext()) {
			String messageId = (String) localIterator.next();
			localObject = localObject + (String) this.activity.messageKeys
					.get(messageId) + ";";
		}
		List localList = UserMessageManager.getInstance()
				.deleteRemoteMessages(paramContext,
						localObject);
		putResult("successList", localList);
		return 0;
	}
}
