/*
 * Starts the player service's sleep timer from the dialog's TimePicker, whose hour and minute are
 * read as a duration rather than a clock time. Any running timer is cancelled and replaced, so
 * only one counts down. The dialog closes whether or not a service is bound.
 */
package app.player.listeners;

import android.app.Dialog;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TimePicker;

import kotlin.jvm.internal.Intrinsics;

import app.player.SleepTimer;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.service.SMPl;

public final class SleepTimerListener implements View.OnClickListener {
    public final TimePicker timePicker;
    public final MainActivity activity;
    public final Dialog dialog;

    public SleepTimerListener(TimePicker timePicker, MainActivity mainActivity, Dialog dialog) {
        this.timePicker = timePicker;
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        Number num;
        Number num2;
        TimePicker ti = this.timePicker;
        MainActivity this$0 = this.activity;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$di");

        // getMinute and getHour exist from API 23; older versions fall back to the deprecated
        // getCurrentMinute and getCurrentHour, which return Integer.
        if (Build.VERSION.SDK_INT >= 23) {
            num = ti.getMinute();
        } else {
            num = (Number) ti.getCurrentMinute();
            Intrinsics.checkNotNullExpressionValue(num, "{\n                    ti.currentMinute\n                }");
        }
        int mins = num.intValue();
        if (Build.VERSION.SDK_INT >= 23) {
            num2 = ti.getHour();
        } else {
            num2 = (Number) ti.getCurrentHour();
            Intrinsics.checkNotNullExpressionValue(num2, "{\n                    ti.currentHour\n                }");
        }
        // Hours and minutes become milliseconds, so 1 h 30 min gives 90 × 60000 = 5,400,000. The
        // int part is at most 86,340 before the long 1000L multiply, and 0:00 gives 0.
        long millisec = (num2.intValue() * 60 + mins) * 60 * 1000L;
        SMPl plSer = this$0.playerService;
        if (plSer != null) {
            CountDownTimer countDownTimer = plSer.sleepTimer;
            if (countDownTimer != null) {
                // Cancelling first keeps the old timer from still firing after it is replaced.
                countDownTimer.cancel();
            }
            // The new timer is given the service and the duration, and start begins its countdown.
            plSer.sleepTimer = new SleepTimer(plSer, millisec);
            plSer.sleepTimer.start();
        }
        dialog.dismiss();
    }
}
