/*
 * Background task that sends the feedback fields through the activity's submitFeedback. It shows a
 * success message only when the reply equals ok and a failure message otherwise, and it returns 0
 * unless submitFeedback throws.
 */
package com.allavel.other;

import android.content.Context;

import java.util.Map;

import com.allavel.common.async.Task;

final class FeedbackSubmitTask extends Task {
	final String content;
	final String phone;
	final String email;
	final FeedbackSubmitListener owner;

	FeedbackSubmitTask(FeedbackSubmitListener feedbacksubmitlistener,
			String s, String s1, String s2) {
		owner = feedbacksubmitlistener;
		content = s;
		phone = s1;
		email = s2;
	}

	public final int execute(Context ctx, Map<String, Object> data)
			throws Exception {
		String s = owner.activity.submitFeedback(content, phone, email);
		if (s != null && s.length() > 0 && s.equals("ok")) {
			KSUserOpinionFeedActivity.showMessage(owner.activity, "提交成功");
		} else {
			KSUserOpinionFeedActivity.showMessage(owner.activity, "提交失败");
		}
		return 0;
	}
}
