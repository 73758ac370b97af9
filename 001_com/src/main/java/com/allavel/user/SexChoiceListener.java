/*
 * Single-choice handler for the sex dialog. It dismisses the dialog and saves "男" for index 0, or
 * "女" for any other index, through ModifyUserActivity.saveUserInfo with the field "sex".
 */
package com.allavel.user;

import android.content.DialogInterface;

final class SexChoiceListener implements DialogInterface.OnClickListener {

	final SexDialogListener owner;

	SexChoiceListener(SexDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		final String value = which == 0 ? "男" : "女";
		this.owner.activity.saveUserInfo(value, "sex");
	}

}
