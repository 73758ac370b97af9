/*
 * Follows the tapped entry by its title through UserMessageManager.addFriendByName; a TaskRunner
 * runs it.
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.message.UserMessageManager;

import java.util.Map;

final class FollowUserTask extends Task {
	FollowUserTask(CheckInItemDialogListener outer){
		this.parent = outer;
	}
	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		String addResult = UserMessageManager.getInstance().addFriendByName(parent.item.getTitle(), parent.parent.activity);
		
		// A null or blank reply becomes "", which the handler treats as a failed follow, since
		// only "ok" counts as success.
		putResult("result", addResult == null || addResult.trim().length() == 0 ? "" : addResult);
		return 0;
	}
	final CheckInItemDialogListener parent;
}
