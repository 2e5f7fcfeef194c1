/*
 * Sets the bound MediaPlayer's playback speed back to 1.0 and closes the speed dialog. The
 * MediaPlayer is reached through the service four times, once each to pause, read params, set
 * params and start. After the first read, each read is null-checked and throws
 * NullPointerException if the service or player is gone by then.
 */
package app.player.layout;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;

public final class ResetSpeedClickListener implements View.OnClickListener {
    public final AcPlayer player;
    public final Dialog di;

    @Override
    public final void onClick(View view) {
        AcPlayer player = this.player;
        Dialog di = this.di;
        SMPl service = player.service;
        MediaPlayer pausing;
        if (service == null) {
            pausing = null;
        } else {
            pausing = service.mediaPlayer;
        }
        if (pausing == null) {
            // No bound service: there is no player to change, so the dialog only closes.
            di.dismiss();
            return;
        }
        // Each later step reads the service again.
        // Playback is paused before the new params are set and only started again afterwards.
        pausing.pause();
        SMPl paramsService = player.service;
        MediaPlayer paramsSource;
        if (paramsService == null) {
            paramsSource = null;
        } else {
            paramsSource = paramsService.mediaPlayer;
        }
        Intrinsics.checkNotNull(paramsSource);
        // The current params object is reused with only its speed changed, so its other settings
        // are passed back as they were.
        PlaybackParams p = paramsSource.getPlaybackParams();
        // 1.0F is normal speed; the FloatRef shown by the speed dialog is not changed here.
        p.setSpeed(1.0F);
        SMPl targetService = player.service;
        MediaPlayer target;
        if (targetService == null) {
            target = null;
        } else {
            target = targetService.mediaPlayer;
        }
        Intrinsics.checkNotNull(target);
        target.setPlaybackParams(p);
        SMPl startService = player.service;
        MediaPlayer starting = null;
        if (startService != null) {
            starting = startService.mediaPlayer;
        }
        Intrinsics.checkNotNull(starting);
        // start resumes playback even if playback was paused before the tap.
        starting.start();
        // The dialog closes only after every step has succeeded; a throw above leaves it open.
        di.dismiss();
    }

    public ResetSpeedClickListener(AcPlayer player, Dialog di) {
        this.player = player;
        this.di = di;
    }
}
