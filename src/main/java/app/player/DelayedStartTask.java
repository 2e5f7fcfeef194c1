/*
 * Runnable that starts service.mediaPlayer when it runs. It reads the field at that moment, so it
 * acts on whatever player is current then, and skips a null one.
 */
package app.player;

import android.media.MediaPlayer;

import selbevex.app.jas.playerx.service.SMPl;

public final class DelayedStartTask implements Runnable {
    public final SMPl service;
    
    public DelayedStartTask(final SMPl service) {
        this.service = service;
    }
    
    @Override
    public final void run() {
        final SMPl service = this.service;
        final MediaPlayer mediaPlayer = service.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}
