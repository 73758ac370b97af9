/*
 * Success handler for a remote delete. It mirrors the IDs the server accepted into local storage
 * and reloads the conversation, or else reports failure.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.allavel.common.async.SuccessCallback;

final class DeleteCallback extends SuccessCallback {
	final UserMessageDetailActivity activity;
	
	DeleteCallback(UserMessageDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(final Context context,
			Map<String, Object> result) {
		// A missing or empty "successList" is treated as failure.
		List successList = (List) result.get("successList");
		if (successList != null && successList.size() > 0) {
			// IDs are joined with "," and a final "0" closes the list, so ["5","7"] becomes
			// "5,7,0".
			String ids = "";
			Iterator idIterator = successList.iterator();
			while (idIterator.hasNext())
				ids = ids + (String) idIterator.next() + ",";
			// The result of getInstance is unused here, because deleteLocalMessages is called
			// statically.
			UserMessageManager.getInstance();
			UserMessageManager.deleteLocalMessages(context,
					ids + "0");
			activity.loadMessages(true);
		}
		else {
			Toast.makeText(activity.activity, "消息删除失败", Toast.LENGTH_SHORT)
					.show();
		}
		// Cleared on both branches, so listeners that test currentMessage for null see no
		// selection afterwards.
		this.activity.currentMessage = null;
	}
}
