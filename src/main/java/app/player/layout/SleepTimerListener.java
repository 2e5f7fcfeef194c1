/*
 * Opens a sleep-timer dialog over the player, with a 24-hour TimePicker preset to hour 0, minute
 * 30. Time changes go to a TimeChangedListener that holds a Calendar instance. The cancel button
 * gets a CancelSleepTimerClickListener, and the set button gets a SleepTimerClickListener with the
 * picker; both of these take the dialog. The service is handed the dialog's di_time_val view
 * before the dialog is shown.
 */
package app.player.layout;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TimePicker;

import java.util.Calendar;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;
import app.ui.helpers.ViewHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class SleepTimerListener implements View.OnClickListener {
    public final AcPlayer player;

    public SleepTimerListener(AcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        AcPlayer this$0 = this.player;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.scheduleHide(3000);
        Dialog dia = new Dialog(this$0);
        Window window = dia.getWindow();
        if (window != null) {
            ViewHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }
        dia.setContentView(R.layout.di_time_picker);
        // Calendar.getInstance returns the current date and time in the default time zone. This
        // instance is passed only to TimeChangedListener.
        Calendar calendar = Calendar.getInstance();
        TimePicker timePicker = dia.findViewById(R.id.di_time_pi);
        timePicker.setIs24HourView(Boolean.TRUE);
        // setHour and setMinute exist from API 23 on. Older versions use setCurrentHour and
        // setCurrentMinute with the same values.
        if (Build.VERSION.SDK_INT >= 23) {
            timePicker.setMinute(30);
            timePicker.setHour(0);
        } else {
            timePicker.setCurrentMinute(30);
            timePicker.setCurrentHour(0);
        }
        timePicker.setOnTimeChangedListener(new TimeChangedListener(calendar));
        dia.findViewById(R.id.di_time_cancel).setOnClickListener(new CancelSleepTimerClickListener(this$0, dia));
        SMPl floatingPlayerService = this$0.service;
        // Cancel is shown only while sleepTimerRunning is true; with no bound service no timer runs.
        Boolean sleepTimerRunning = floatingPlayerService == null ? null : floatingPlayerService.sleepTimerRunning;
        dia.findViewById(R.id.di_time_cancel).setVisibility(sleepTimerRunning == null || !sleepTimerRunning ? View.GONE : View.VISIBLE);
        SMPl floatingPlayerService2 = this$0.service;
        if (floatingPlayerService2 != null) {
            // Stores the dialog's di_time_val view in the service's sleepTimerLabel field.
            floatingPlayerService2.sleepTimerLabel = dia.findViewById(R.id.di_time_val);
        }
        dia.findViewById(R.id.di_time_set).setOnClickListener(new SleepTimerClickListener(timePicker, this$0, dia));
        dia.show();
    }
}
