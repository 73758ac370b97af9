/*
 * Dialog click handler holding UserRegBindActivity; onClick is empty, so a press does nothing
 * beyond the dialog's own handling.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class RegBindDialogListener2 implements android.content.DialogInterface.OnClickListener
{
	final UserRegBindActivity	activity;

	RegBindDialogListener2(UserRegBindActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
