/*
 * Writes the picked time into the info activity's shared calendar and refreshes the birthday text
 * from it.
 */
package com.allavel.user;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener
{
    final UserInfoSupActivity activity;
    
    TimeSetListener(final UserInfoSupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute) {
        // Fields 11, 12 and 13 are Calendar.HOUR_OF_DAY, MINUTE and SECOND; the seconds are
        // written back with their current value.
        this.activity.calendar.set(11, hourOfDay);
        this.activity.calendar.set(12, minute);
        this.activity.calendar.set(13, this.activity.calendar.get(13));
        UserInfoSupActivity.refreshBirthdayText(this.activity);
    }
}
