/*
 * Error callback for the feedback submit runner that ignores the exception, so nothing is shown
 * from this path.
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class FeedbackSubmitErrorCallback extends ErrorCallback {
	final FeedbackSubmitListener owner;

	FeedbackSubmitErrorCallback(FeedbackSubmitListener feedbacksubmitlistener) {
		owner = feedbacksubmitlistener;
	}

	@Override
	public final void onError(Context ctx, Exception which) {
		// empty
	}
}
