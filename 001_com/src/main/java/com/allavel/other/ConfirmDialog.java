package com.allavel.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * A check box setting that, when turned on, tells what it does (android:dialogMessage) in a small
 * dialog.
 */
public class ConfirmDialog extends CheckBoxPreference {
	private final CharSequence message;

	public ConfirmDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.dialogMessage });
		message = a.getText(0);
		a.recycle();
	}

	@Override
	protected void onClick() {
		super.onClick();
		if (isChecked() && message != null) {
			new AlertDialog.Builder(getContext())
					.setTitle(getTitle())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new ConfirmDismissListener(this))
					.show();
		}
	}
}
