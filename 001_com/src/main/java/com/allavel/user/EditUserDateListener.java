/*
 * Date-picker callback that writes the chosen year, month and day into EditUserActivity's shared
 * calendar, then has the activity redraw its date text from that calendar.
 */
package com.allavel.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

@SuppressWarnings("synthetic-access")
final class EditUserDateListener implements DatePickerDialog.OnDateSetListener {

	final EditUserActivity activity;

	EditUserDateListener(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		this.activity.calendar.set(Calendar.YEAR, year);
		// DatePicker reports the month zero-based, the same as Calendar.MONTH, so it is stored
		// unchanged; picking March gives 2.
		this.activity.calendar.set(Calendar.MONTH, month);
		this.activity.calendar.set(Calendar.DAY_OF_MONTH, day);
		EditUserActivity.updateDateText(this.activity);
	}

}
