/*
 * Multi-choice dialog listener that writes each item's checked state into the preference's
 * checkedStates array at the clicked index.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final ListPreferenceMultiSelect preference;

	MultiChoiceListener(ListPreferenceMultiSelect _preference) {
		preference = _preference;
	}

	public final void onClick(DialogInterface dialog, int which, boolean state) {
		preference.checkedStates[which] = state;
	}
}
