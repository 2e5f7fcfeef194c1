/*
 * Reads the TimePicker's hours and minutes as a duration, not a clock time, and starts a
 * SleepTimer for that long on the bound service. Any timer already there is replaced, and the
 * dialog closes in every case.
 */
package app.player.layout;

import android.app.Dialog;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TimePicker;

import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;
import app.player.SleepTimer;

public final class SleepTimerClickListener implements View.OnClickListener {
    public final TimePicker picker;
    public final AcPlayer player;
    public final Dialog di;

    @Override
    public final void onClick(View view) {
        TimePicker picker = this.picker;
        AcPlayer player = this.player;
        Dialog di = this.di;
        // getHour and getMinute were added in API 23; older versions fall back to getCurrentHour
        // and getCurrentMinute.
        int sdk = Build.VERSION.SDK_INT;
        int m;
        if (sdk >= 23) {
            m = picker.getMinute();
        } else {
            Number currentMinute = picker.getCurrentMinute();
            m = currentMinute.intValue();
        }
        int h;
        if (sdk >= 23) {
            h = picker.getHour();
        } else {
            Number currentHour = picker.getCurrentHour();
            h = currentHour.intValue();
        }
        // Example: 1 h 30 min gives (60 + 30) * 60 = 5400, then * 1000L = 5,400,000 ms, with the
        // last product done in long.
        long time = (h * 60 + m) * 60 * 1000L;
        SMPl service = player.service;
        // With no bound service, no timer starts and the dialog only closes.
        if (service != null) {
            CountDownTimer timer = service.sleepTimer;
            if (timer != null) {
                // The old timer is cancelled before the field is replaced, so the old countdown
                // does not keep running.
                timer.cancel();
            }
            service.sleepTimer = new SleepTimer(service, time).start();
        }
        di.dismiss();
    }

    public SleepTimerClickListener(TimePicker picker, AcPlayer player, Dialog di) {
        this.picker = picker;
        this.player = player;
        this.di = di;
    }
}
