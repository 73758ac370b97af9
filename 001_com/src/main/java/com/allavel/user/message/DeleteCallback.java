package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.allavel.common.async.SuccessCallback;

final class DeleteCallback extends SuccessCallback {
	final UserMessageDetailActivity activity;
	
	DeleteCallback(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final void onSuccess(final Context paramContext,
			Map<String, Object> paramMap) {
		// A missing or empty "successList" is treated as failure.
		List localList = (List) paramMap.get("successList");
		if (localList != null && localList.size() > 0) {
			String ids = "";
			Iterator localIterator = localList.iterator();
			while (localIterator.hasNext())
				ids = ids + (String) localIterator.next() + ",";
			UserMessageManager.getInstance();
			UserMessageManager.deleteLocalMessages(paramContext,
					ids + "0");
			activity.loadMessages(true);
		}
		else {
			Toast.makeText(activity.activity, "消息删除失败", 0)
					.show();
		}
		// The selection is cleared on both success and failure, so another delete needs a fresh
		// long-press.
		this.activity.currentMessage = null;
	}
}
