/*
 * Success callback handed to the feedback submit runner; it does nothing, because
 * FeedbackSubmitTask already shows the outcome message before returning.
 */
package com.allavel.other;

import android.content.Context;

import java.util.Map;

import com.allavel.common.async.SuccessCallback;

final class FeedbackSubmitEmptyCallback extends SuccessCallback {
	final FeedbackSubmitListener owner;

	FeedbackSubmitEmptyCallback(
			FeedbackSubmitListener feedbacksubmitlistener) {
		owner = feedbacksubmitlistener;
	}

	@Override
	public final void onSuccess(Context ctx, Map<String, Object> data) {
		// empty
	}
}
