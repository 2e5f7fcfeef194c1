/*
 * Resets the player service's MediaPlayer to normal speed. It pauses the player, sets speed 1.0 on
 * its current PlaybackParams, restarts it and closes the dialog. The speed value shared by the
 * dialog's other buttons is not touched here.
 */
package app.player.listeners;

import android.app.Dialog;
import android.media.PlaybackParams;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.service.SMPl;

public final class SpeedResetListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public SpeedResetListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$di");

        // With no bound service there is no player to change, so the dialog only closes.
        if (this$0.playerService == null || this$0.playerService.mediaPlayer == null) {
            dialog.dismiss();
            return;
        }
        SMPl plSer = this$0.playerService;
        (plSer == null ? null : plSer.mediaPlayer).pause();
        SMPl plSer2 = this$0.playerService;
        PlaybackParams pla = (plSer2==null ? null : plSer2.mediaPlayer).getPlaybackParams();
        // Only the speed changes; other settings in the player's params stay as they were.
        pla.setSpeed(1.0f);

        SMPl plSer3 = this$0.playerService;
        (plSer3==null ? null : plSer3.mediaPlayer).setPlaybackParams(pla);
        SMPl plSer4 = this$0.playerService;
        (plSer4==null ? null : plSer4.mediaPlayer).start();
        dialog.dismiss();
    }
}
