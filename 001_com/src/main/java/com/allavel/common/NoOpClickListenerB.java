/*
 * Dialog click listener whose onClick does nothing; the dialog just closes.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class NoOpClickListenerB implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
