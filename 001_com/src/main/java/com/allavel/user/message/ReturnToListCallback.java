package com.allavel.user.message;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.allavel.common.async.SuccessCallback;

/**
 * After remote deletion, this clears those ids from local storage and goes back to the message
 * list.
 */
final class ReturnToListCallback extends SuccessCallback {
	final UserMessageDetailActivity activity;
	
	ReturnToListCallback(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final void onSuccess(final Context paramContext,
			Map<String, Object> paramMap) {
		List localList = (List) paramMap.get("successList");
		if (localList != null && localList.size() > 0) {
			String ids = "";
			Iterator localIterator = localList.iterator();
			while (localIterator
					.hasNext())
				ids = ids + (String) localIterator
						.next() + ",";
			UserMessageManager.getInstance();
			UserMessageManager
					.deleteLocalMessages(
							paramContext,
							ids + "0");
			Intent localIntent = new Intent();
			localIntent
					.setClass(
							this.activity.activity,
							UserMessageListActivity.class);
			this.activity.startActivity(localIntent);
			// Finish is called after the start, so the detail screen does not stay on the back
			// stack.
			this.activity.finish();
		}
		else {
			Toast.makeText(
					this.activity.activity,
					"消息删除失败", 0)
					.show();
		}
	}
}
