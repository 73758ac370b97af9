/*
 * Background task that sends one message through UserMessageManager.replyMessage and stores the
 * reply under "result" for SendMessageCallback.
 */
package com.allavel.user.message;

import android.content.Context;

import java.util.Map;

import com.allavel.common.async.Task;

final class SendMessageTask extends Task {
	final UserMessageDetailActivity activity;
	/**
	 * Sender, recipient and text are fixed at construction, so later changes to the activity's
	 * fields do not change what is sent.
	 */
	final String fromUserId;
	final String toUserId;
	final String content;
	
	SendMessageTask(UserMessageDetailActivity paramUserMessageDetailActivity,
			final String paramString1, final String paramString2, final String paramString3) {
		this.activity = paramUserMessageDetailActivity;
		this.fromUserId = paramString1;
		this.toUserId = paramString2;
		this.content = paramString3;
	}
	
	@Override
	public final int execute(Context paramContext,
			Map<String, Object> paramMap) {
		// The two "0" arguments are passed unchanged on every send.
		putResult("result", UserMessageManager.getInstance()
				.replyMessage(this.fromUserId,
						this.toUserId,
						"0", this.content,
						"0", paramContext)); 
		return 0;
	}
}
