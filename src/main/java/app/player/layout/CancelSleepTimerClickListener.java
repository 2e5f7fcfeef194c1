package app.player.layout;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;

import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;

/**
 * Cancels the running sleep timer and clears sleepTimerRunning. The timer reference stays in the field
 * after it is cancelled.
 */
public final class CancelSleepTimerClickListener implements View.OnClickListener {
    public final AcPlayer player;
    public final Dialog di;

    @Override
    public final void onClick(View view) {
        AcPlayer player = this.player;
        Dialog di = this.di;
        SMPl service = player.service;
        if (service != null) {
            CountDownTimer timer = service.sleepTimer;
            if (timer != null) {
                timer.cancel();
            }
        }
        // sleepTimerRunning is reset even when no timer existed.
        SMPl current = player.service;
        if (current != null) {
            current.sleepTimerRunning = false;
        }
        di.dismiss();
    }

    public CancelSleepTimerClickListener(AcPlayer player, Dialog di) {
        this.player = player;
        this.di = di;
    }
}
