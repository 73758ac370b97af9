/*
 * Dialog click handler for UserRegBindActivity whose onClick has no body, so choosing this button
 * triggers no action here.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class RegBindDialogListener3 implements android.content.DialogInterface.OnClickListener
{
	final UserRegBindActivity	activity;

	RegBindDialogListener3(UserRegBindActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
