/*
 * Submits the check-in text when clicked. It reads the text box, using empty text if the view is
 * missing, and lets CheckInHelper.checkRepeatComment compare it with the last submitted text kept
 * in loginSession.
 */
package com.allavel.other;

import android.view.View;
import android.widget.EditText;

final class CheckInSubmitListener implements View.OnClickListener {
	CheckInSubmitListener(CheckInActivity outer){
		this.activity = outer;
	}
	@Override
	public final void onClick(View v) {
		EditText mEditText = (EditText) activity.activity
				.findViewById(com.allavel.AppResources.IdResource.checkin_content);
		String content = null;
		
		if (mEditText == null) {
			content = "";
		} else {
			content = mEditText.getText().toString();
		}
		
		if (CheckInHelper.getInstance().checkRepeatComment(content,
				CheckInActivity.loginSession, activity.activity)) {
			// The text is stored before submitCheckIn, so the next click compares against it.
			CheckInActivity.loginSession = content;
			activity.submitCheckIn();
		}
	}
	
	final CheckInActivity activity;
}
