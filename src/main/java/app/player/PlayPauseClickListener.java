/*
 * Click handler that shows the controls, restarts their two-second auto-hide timer and toggles
 * playback. A playing player is paused through service.pausePlayback(), and the button then shows
 * z_ic_service_pause. A stopped player is started directly, and the button shows
 * z_ic_service_play. With no MediaPlayer, the button icon stays as it is.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.service.SMPl;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final SMPl service;
    public final ImageView button;
    
    public PlayPauseClickListener(final SMPl service, final ImageView button) {
        this.service = service;
        this.button = button;
    }
    
    @Override
    public final void onClick(final View view) {
        final SMPl service = this.service;
        final ImageView button = this.button;
        final View controlsView = service.controlsView;
        if (controlsView != null) {
            controlsView.setVisibility(View.VISIBLE);
        }
        // Removing pending callbacks first keeps a single hide queued, so repeated taps push the
        // hide back to 2000 ms after the last tap.
        service.hideHandler.removeCallbacks(service.hideRunnable);
        service.hideHandler.postDelayed(service.hideRunnable, 2000L);
        final MediaPlayer mediaPlayer = service.mediaPlayer;
        if (mediaPlayer != null) {
            Intrinsics.checkNotNull(mediaPlayer);
            int icon;
            if (mediaPlayer.isPlaying()) {
                service.pausePlayback();
                icon = R.drawable.z_ic_service_pause;
            }
            else {
                final MediaPlayer mediaPlayer2 = service.mediaPlayer;
                if (mediaPlayer2 != null) {
                    mediaPlayer2.start();
                }
                icon = R.drawable.z_ic_service_play;
            }
            button.setImageResource(icon);
        }
    }
}
