/*
 * Time-picker callback that stores the chosen hour and minute in EditUserActivity's shared
 * calendar, then asks the activity to refresh its date text.
 */
package com.allavel.user;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

@SuppressWarnings("synthetic-access")
final class EditUserTimeListener implements TimePickerDialog.OnTimeSetListener {

	final EditUserActivity activity;

	EditUserTimeListener(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		this.activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		this.activity.calendar.set(Calendar.MINUTE, minute);
		// Reads the calendar's own second and sets it back, so the seconds value stays as it was.
		this.activity.calendar.set(Calendar.SECOND, this.activity.calendar.get(Calendar.SECOND));
		EditUserActivity.refreshDateText(this.activity);
	}

}
