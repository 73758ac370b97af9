/*
 * Copies the date picked in a DatePickerDialog into the info activity's shared calendar, then
 * refreshes the birthday text from it.
 */
package com.allavel.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener
{
    final UserInfoSupActivity activity;
    
    DateSetListener(final UserInfoSupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; the picker's zero-based
        // month matches Calendar's.
        this.activity.calendar.set(1, year);
        this.activity.calendar.set(2, month);
        this.activity.calendar.set(5, dayOfMonth);
        UserInfoSupActivity.updateBirthdayText(this.activity);
    }
}
