/*
 * Applies the speed chosen in a playback-speed dialog to the bound service's MediaPlayer, then
 * closes the dialog. The speed is read from a FloatRef box, so the value used is whatever any
 * other holder of the same box has set by the time of the tap. The player is paused, given new
 * PlaybackParams and started again. With no service or no player, the dialog only closes.
 */
package app.player.layout;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.Log;
import android.view.View;

import java.text.DecimalFormat;

import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;

public final class ApplySpeedListener implements View.OnClickListener {
    public final AcPlayer player;
    public final DecimalFormat format;
    public final FloatRef speed;
    public final Dialog dialog;

    public ApplySpeedListener(AcPlayer player, DecimalFormat format, FloatRef speed, Dialog dialog) {
        this.player = player;
        this.format = format;
        this.speed = speed;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AcPlayer this$0 = this.player;
        DecimalFormat df = this.format;
        FloatRef f = this.speed;
        Dialog di = this.dialog;
        // Each captured value must be non-null, or checkNotNullParameter throws before any player
        // call.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(df, "$df");
        Intrinsics.checkNotNullParameter(f, "$f");
        Intrinsics.checkNotNullParameter(di, "$di");
        MediaPlayer mediaPlayer = null;
        SMPl floatingPlayerService = this$0.service;
        MediaPlayer mediaPlayer2 = floatingPlayerService == null ? null : floatingPlayerService.mediaPlayer;
        if (mediaPlayer2 == null) {
            // No bound service: there is no player to change, so the dialog only closes.
            di.dismiss();
            return;
        }
        mediaPlayer2.pause();
        SMPl floatingPlayerService2 = this$0.service;
        MediaPlayer mediaPlayer3 = floatingPlayerService2 == null ? null : floatingPlayerService2.mediaPlayer;
        // Each step reads service.mediaPlayer again instead of reusing mediaPlayer2. If it has
        // become null since the first check, checkNotNull throws a NullPointerException.
        Intrinsics.checkNotNull(mediaPlayer3);
        PlaybackParams playbackParams = mediaPlayer3.getPlaybackParams();
        Intrinsics.checkNotNullExpressionValue(playbackParams, "plSer?.pl!!.playbackParams");
        // The float is formatted and parsed back so that the speed set matches the text the dialog
        // shows. If the pattern keeps one decimal, a value such as 1.3000001 left by repeated 0.1f
        // steps becomes "1.3" and then 1.3f.
        String format = df.format(Float.valueOf(f.element));
        Intrinsics.checkNotNullExpressionValue(format, "df.format(f)");
        playbackParams.setSpeed(Float.parseFloat(format));
        SMPl floatingPlayerService3 = this$0.service;
        MediaPlayer mediaPlayer4 = floatingPlayerService3 == null ? null : floatingPlayerService3.mediaPlayer;
        Intrinsics.checkNotNull(mediaPlayer4);
        mediaPlayer4.setPlaybackParams(playbackParams);
        SMPl floatingPlayerService4 = this$0.service;
        if (floatingPlayerService4 != null) {
            mediaPlayer = floatingPlayerService4.mediaPlayer;
        }
        Intrinsics.checkNotNull(mediaPlayer);
        mediaPlayer.start();
        Log.d("000-000-00-0", "\n\n\n\n\n\n\n\n\n" + f.element + "\n\n\n\n\n");
        di.dismiss();
    }
}
