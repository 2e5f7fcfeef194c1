/*
 * Copies each time picked on a TimePicker into the hour-of-day and minute fields of a shared
 * Calendar, leaving its date, seconds and milliseconds as they were.
 */
package app.player.layout;

import android.widget.TimePicker;

import java.util.Calendar;

public final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    public final Calendar calendar;

    @Override
    public final void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
        Calendar calendar = this.calendar;
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
    }

    public TimeChangedListener(Calendar calendar) {
        this.calendar = calendar;
    }
}
