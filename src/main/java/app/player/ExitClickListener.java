/*
 * Click handler that pauses playback and closes the floating overlay. If wasPaused is set, it
 * broadcasts a local PLXR intent with OPEN=true. Otherwise it finishes the current MainActivity
 * and starts a new one with Resume=true. In both cases it clears overlayShown and removes rootView
 * from the window manager.
 */
package app.player;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.service.SMPl;

public final class ExitClickListener implements View.OnClickListener {
    public final SMPl service;
    
    public ExitClickListener(final SMPl service) {
        this.service = service;
    }
    
    @Override
    public final void onClick(final View view) {
        final SMPl service = this.service;
        final MediaPlayer mediaPlayer = service.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (service.wasPaused) {
            final Intent intent = new Intent("PLXR");
            intent.putExtra("OPEN", true);
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        }
        else {
            final Activity activity = MainActivity.activity;
            if (activity != null) {
                activity.finish();
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // context rather than an activity.
            service.startActivity(new Intent(service, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("Resume", true));
        }
        service.overlayShown = false;
        final WindowManager mWindowManager = service.mWindowManager;
        // An unset mWindowManager throws an UninitializedPropertyAccessException; by then
        // overlayShown is already false and the player paused.
        if (mWindowManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWindowManager");
            throw null;
        }
        mWindowManager.removeView(service.rootView);
    }
}
