package com.allavel.other;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * A setting entry that only shows its android:dialogMessage, with one button that closes it.
 */
public class PreferenceDialog extends DialogPreference {

	public PreferenceDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		builder.setPositiveButton(android.R.string.ok, new PreferenceDialogDismissListener(this));
		builder.setNegativeButton(null, null);
	}
}
