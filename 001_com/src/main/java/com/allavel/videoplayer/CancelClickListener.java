/*
 * Negative-button handler for the hard-decode prompt; its body is empty, and AlertDialog dismisses
 * itself when any of its buttons is pressed.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class CancelClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final HardDecodeDialogListener parent;
	
	CancelClickListener(HardDecodeDialogListener parent)
	{
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
