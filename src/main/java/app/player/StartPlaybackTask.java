/*
 * Runnable that calls start() on service.mediaPlayer as read at run time; a null player is
 * skipped.
 */
package app.player;

import android.media.MediaPlayer;

import selbevex.app.jas.playerx.service.SMPl;

public final class StartPlaybackTask implements Runnable {
    public final SMPl service;
    
    public StartPlaybackTask(final SMPl service) {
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
