/*
 * Copies each hour and minute change from a TimePicker into a shared Calendar. The date, seconds
 * and other fields of the Calendar are left as they are.
 */
package app.player.listeners;

import android.widget.TimePicker;

import java.util.Calendar;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {

    public final Calendar calendar;

    public TimeChangeListener(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
    }
}
