/*
 * Click handler that saves the playback position, pauses the player and closes the overlay by
 * removing rootView from the window manager. Unlike ExitClickListener, it opens no activity and
 * sends no broadcast. An unset mWindowManager throws after overlayShown has already been cleared.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.service.SMPl;

public final class StopClickListener implements View.OnClickListener {
    public final SMPl service;
    
    public StopClickListener(final SMPl service) {
        this.service = service;
    }
    
    @Override
    public final void onClick(final View view) {
        final SMPl service = this.service;
        service.savePlaybackPosition();
        final MediaPlayer mediaPlayer = service.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        service.overlayShown = false;
        final WindowManager mWindowManager = service.mWindowManager;
        if (mWindowManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWindowManager");
            throw null;
        }
        mWindowManager.removeView(service.rootView);
    }
}
