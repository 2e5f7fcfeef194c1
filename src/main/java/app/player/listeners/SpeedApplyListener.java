/*
 * Applies the dialog's chosen speed to the player service's MediaPlayer. It pauses the player,
 * sets the rounded speed on its current PlaybackParams and restarts playback. It then logs the raw
 * speed and closes the dialog. The speed comes from the FloatRef shared with the minus and plus
 * buttons and is read at click time.
 */
package app.player.listeners;

import android.app.Dialog;
import android.media.PlaybackParams;
import android.util.Log;
import android.view.View;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.service.SMPl;

public final class SpeedApplyListener implements View.OnClickListener {
    public final MainActivity activity;
    public final DecimalFormat formatter;
    public final Ref.FloatRef speedHolder;
    public final Dialog dialog;

    public SpeedApplyListener(MainActivity mainActivity, DecimalFormat decimalFormat, Ref.FloatRef floatRef, Dialog dialog) {
        this.activity = mainActivity;
        this.formatter = decimalFormat;
        this.speedHolder = floatRef;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        DecimalFormat formatter = this.formatter;
        Ref.FloatRef speedHolder = this.speedHolder;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(formatter, "$df");
        Intrinsics.checkNotNullParameter(speedHolder, "$f");
        Intrinsics.checkNotNullParameter(dialog, "$di");

        // With no bound service there is no player to change, so the dialog only closes.
        if (this$0.playerService == null || this$0.playerService.mediaPlayer == null) {
            dialog.dismiss();
            return;
        }

        SMPl plSer = this$0.playerService;
        (plSer == null ? null : plSer.mediaPlayer).pause();
        SMPl plSer2 = this$0.playerService;
        // The player's current params are reused, so only the speed changes and other settings
        // carry over.
        PlaybackParams pla = (plSer2==null ? null : plSer2.mediaPlayer).getPlaybackParams();
        // Formatting then parsing rounds the speed the same way the dialog text does. With the
        // "#.#" half-up format, 1.25 is applied as 1.3.
        String format = formatter.format(speedHolder.element);
        Intrinsics.checkNotNullExpressionValue(format, "df.format(f)");
        pla.setSpeed(Float.parseFloat(format));

        SMPl plSer3 = this$0.playerService;
        (plSer3==null ? null : plSer3.mediaPlayer).setPlaybackParams(pla);
        SMPl plSer4 = this$0.playerService;
        (plSer4==null ? null : plSer4.mediaPlayer).start();
        // Logs the unrounded holder value, which can differ from the one applied, for example 1.25
        // against 1.3.
        Log.d("000-000-00-0", "\n\n\n\n\n\n\n\n\n" + speedHolder.element + "\n\n\n\n\n");
        dialog.dismiss();
    }
}
