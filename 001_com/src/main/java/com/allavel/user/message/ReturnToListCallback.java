/*
 * Success handler for a delete. When the server accepted any IDs, it removes them locally and
 * leaves the detail screen for the message list screen.
 */
package com.allavel.user.message;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.allavel.common.async.SuccessCallback;

final class ReturnToListCallback extends SuccessCallback {
	final UserMessageDetailActivity activity;
	
	ReturnToListCallback(UserMessageDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(final Context context,
			Map<String, Object> result) {
		List successList = (List) result.get("successList");
		if (successList != null && successList.size() > 0) {
			// The IDs are joined the same way as in DeleteCallback, so ["5","7"] becomes "5,7,0".
			String ids = "";
			Iterator idIterator = successList.iterator();
			while (idIterator
					.hasNext())
				ids = ids + (String) idIterator
						.next() + ",";
			UserMessageManager.getInstance();
			UserMessageManager
					.deleteLocalMessages(
							context,
							ids + "0");
			// The list activity is started first and then this screen finishes, so the detail
			// screen does not stay on the back stack.
			Intent intent = new Intent();
			intent
					.setClass(
							this.activity.activity,
							UserMessageListActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
		else {
			// A duration of 0 equals Toast.LENGTH_SHORT. Unlike DeleteCallback, this handler does
			// not clear currentMessage.
			Toast.makeText(
					this.activity.activity,
					"消息删除失败", 0)
					.show();
		}
	}
}
