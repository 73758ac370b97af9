package com.allavel.other;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list setting where several entries can be checked; the checked entry values are kept as one
 * string, separated by SEPARATOR.
 */
public class ListPreferenceMultiSelect extends ListPreference {
	static final String SEPARATOR = ",";

	boolean[] checkedStates;

	public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		checkedStates = new boolean[getEntries() == null ? 0 : getEntries().length];
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		CharSequence[] entries = getEntries();
		CharSequence[] entryValues = getEntryValues();
		checkedStates = new boolean[entries.length];
		String value = getValue();
		if (value != null) {
			for (String v : value.split(SEPARATOR)) {
				for (int i = 0; i < entryValues.length; i++) {
					if (entryValues[i].toString().equals(v)) {
						checkedStates[i] = true;
					}
				}
			}
		}
		builder.setMultiChoiceItems(entries, checkedStates, new MultiChoiceListener(this));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (!positiveResult) {
			return;
		}
		CharSequence[] entryValues = getEntryValues();
		StringBuilder value = new StringBuilder();
		for (int i = 0; i < entryValues.length && i < checkedStates.length; i++) {
			if (checkedStates[i]) {
				if (value.length() > 0) {
					value.append(SEPARATOR);
				}
				value.append(entryValues[i]);
			}
		}
		if (callChangeListener(value.toString())) {
			setValue(value.toString());
		}
	}
}
