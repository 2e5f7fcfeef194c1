package app.player.listeners;

import android.app.Dialog;
import android.view.View;

import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.service.SMPl;

/**
 * Cancels the service's sleepTimer if one exists and clears sleepTimerRunning. Each is skipped when its
 * object is null, and the dialog is dismissed in every case.
 */
public final class SleepTimerCancelListener implements View.OnClickListener {
    public final MainActivity activity;

    public final Dialog dialog;

    public SleepTimerCancelListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Dialog dialog = this.dialog;
        SMPl floatingPlayerService = mainActivity.playerService;
        if (!(floatingPlayerService == null || floatingPlayerService.sleepTimer == null)) {
            floatingPlayerService.sleepTimer.cancel();
        }
        SMPl floatingPlayerService2 = mainActivity.playerService;
        if (floatingPlayerService2 != null) {
            floatingPlayerService2.sleepTimerRunning = false;
        }
        dialog.dismiss();
    }
}
