/*
 * Click listener that opens the sleep timer dialog: a 24-hour time picker starting at 0:30, a
 * cancel button and a set button. Picker changes go into a Calendar through TimeChangeListener;
 * set hands the picker, activity and dialog to SleepTimerListener, and cancel goes to
 * SleepTimerCancelListener. When a service is bound, its sleepTimerLabel is pointed at the
 * dialog's value text.
 */
package app.player.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import app.ui.helpers.ViewHelpers;
import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.service.SMPl;

// Sleep timer dialog
public final class TimePickerClick implements View.OnClickListener {
    public final MainActivity activity;

    public TimePickerClick(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = this.activity;

        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.showControlsTemporarily();
        Dialog di = new Dialog(mainActivity);
        Window window = di.getWindow();
        if (window != null) {
            ViewHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window);
        }
        di.setContentView(R.layout.di_time_picker);

        Calendar calendar = Calendar.getInstance();
        TimePicker timePi = (TimePicker) di.findViewById(R.id.di_time_pi);
        timePi.setIs24HourView(Boolean.TRUE);

        // setHour and setMinute exist from API 23; older versions use the deprecated
        // setCurrentHour and setCurrentMinute for the same 0:30 start.
        if (Build.VERSION.SDK_INT >= 23) {
            timePi.setMinute(30);
            timePi.setHour(0);
        } else {
            timePi.setCurrentMinute(30);
            timePi.setCurrentHour(0);
        }
        // The Calendar is created per click and only this listener gets it, so each dialog starts
        // from a fresh one.
        timePi.setOnTimeChangedListener(new TimeChangeListener(calendar));

        ((TextView) di.findViewById(R.id.di_time_cancel)).setOnClickListener(new SleepTimerCancelListener(mainActivity, di));

        SMPl service = mainActivity.playerService;
        // With no bound service no timer runs, so there is nothing to cancel.
        Boolean sleepTimerRunning = service == null ? null : service.sleepTimerRunning;

        ((TextView) di.findViewById(R.id.di_time_cancel)).setVisibility(sleepTimerRunning == null || !sleepTimerRunning ? View.GONE : View.VISIBLE);
        SMPl service2 = mainActivity.playerService;
        if (service2 != null) {
            service2.sleepTimerLabel = (TextView) di.findViewById(R.id.di_time_val);
        }

        ((TextView) di.findViewById(R.id.di_time_set)).setOnClickListener(new SleepTimerListener(timePi, mainActivity, di));
        di.show();
    }
}
