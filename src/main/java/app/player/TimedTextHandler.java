package app.player;

import android.media.MediaPlayer;
import android.media.TimedText;
import android.widget.TextView;

import selbevex.app.jas.playerx.service.SMPl;

/**
 * Shows each subtitle cue in subtitleView; a null cue or null text leaves the previous text in
 * place.
 */
public final class TimedTextHandler implements MediaPlayer.OnTimedTextListener {
    public final SMPl service;
    
    public TimedTextHandler(final SMPl service) {
        this.service = service;
    }
    
    @Override
    public final void onTimedText(final MediaPlayer mediaPlayer, final TimedText timedText) {
        final SMPl service = this.service;
        if (timedText != null && timedText.getText() != null) {
            final TextView subtitleView = service.subtitleView;
            if (subtitleView != null) {
                subtitleView.setText(timedText.getText());
            }
        }
    }
}
