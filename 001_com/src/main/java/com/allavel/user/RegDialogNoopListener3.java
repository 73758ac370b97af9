/*
 * Dialog click handler for UserRegActivity; onClick does nothing, so the button has no effect
 * beyond the dialog's own handling.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class RegDialogNoopListener3 implements android.content.DialogInterface.OnClickListener
{
	final UserRegActivity activity;

	RegDialogNoopListener3(UserRegActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{

	}
}
