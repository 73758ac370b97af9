/*
 * Work step of the add-friend TaskRunner. It sends the message's sender name to
 * UserMessageManager.addFriendByName and stores the reply under "res", the key
 * AddFriendSuccessCallback reads.
 */
package com.allavel.user.message;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class AddFriendTask extends Task {
	
	final AddFriendDialogListener dialogListener;
	
	AddFriendTask(AddFriendDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
	@Override
	public final int execute(Context context, Map<String, Object> resultMap) {
		String resultStr = UserMessageManager.getInstance().addFriendByName(dialogListener.message.getFromUser(), context);
		putResult("res", resultStr);
		// Returns 0 whatever the reply is, so success is judged only from the stored string.
		return 0;
	}

}
