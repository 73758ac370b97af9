/*
 * Click handler that reads the current text of the editor's content field and hands it to
 * EditUserActivity.submitUserInfo. No check is made here, so an empty string is passed on as is.
 */
package com.allavel.user;

import android.view.View;
import android.widget.EditText;

import com.allavel.AppResources;

@SuppressWarnings("synthetic-access")
final class EditUserSubmitListener implements View.OnClickListener {

	final EditUserActivity activity;

	EditUserSubmitListener(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final String content = ((EditText) activity.findViewById(AppResources.IdResource.content)).getText().toString();

		this.activity.submitUserInfo(content);
	}

}
