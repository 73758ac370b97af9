/*
 * Click handler that shows a single-choice sex dialog. The preselection comes from the session,
 * and SexChoiceListener saves the pick as soon as an item is tapped.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.view.View;

@SuppressWarnings("synthetic-access")
final class SexDialogListener implements View.OnClickListener {

	final ModifyUserActivity activity;
	final UserService session;

	SexDialogListener(ModifyUserActivity activity, UserService session) {
		this.activity = activity;
		this.session = session;
	}

	@Override
	public final void onClick(View v) {
		// Index 1 is preselected only for an exact "女". A null or any other value leaves index 0
		// checked.
		int selected = 0;
		if ("女".equals(session.getSex())) {
			selected = 1;
		}

		(new AlertDialog.Builder(this.activity.activity)).setTitle("性别").setSingleChoiceItems(new String[] { "男", "女" },
				selected, new SexChoiceListener(this)).setNegativeButton("确定", null).show();
	}

}
