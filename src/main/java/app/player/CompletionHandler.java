/*
 * Runs when the service's MediaPlayer finishes a video. It resets the play and pause icons to the
 * play image, lets the screen sleep and clears subtitle text. It then reads the integer preference
 * "SOE" to choose what follows. For a raw path, value 1 replays through playFromPath(). Otherwise,
 * unless a transition is under way, it stores the finished video at position 0 and lets SOE pick
 * the next video, a restart or a rewind.
 */
package app.player;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.mo.MoVi;
import selbevex.app.jas.playerx.service.SMPl;

public final class CompletionHandler implements MediaPlayer.OnCompletionListener {
    public final SMPl service;
    
    public CompletionHandler(final SMPl service) {
        this.service = service;
    }
    
    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        final SMPl service = this.service;
        final ImageView playButton = service.playButton;
        if (playButton != null) {
            playButton.setImageResource(R.drawable.ic_ac_play);
        }
        final ImageView pauseIcon = service.pauseIcon;
        if (pauseIcon != null) {
            pauseIcon.setImageResource(R.drawable.ic_ac_play);
        }
        final TextureView textureView = service.textureView;
        if (textureView != null) {
            // Undoes the keep-screen-on flag that PreparedHandler sets once playback is prepared.
            textureView.setKeepScreenOn(false);
        }
        final TextView subtitleView = service.subtitleView;
        if (subtitleView != null) {
            subtitleView.setText("");
        }
        // Sets the same two icons again, this time through a drawable resolved with
        // service.playerTheme.
        final ImageView thumbnail = service.playButton;
        if (thumbnail != null) {
            thumbnail.setImageDrawable(service.getResources().getDrawable(R.drawable.ic_ac_play, service.playerTheme));
        }
        final ImageView pauseButton = service.pauseIcon;
        if (pauseButton != null) {
            pauseButton.setImageDrawable(service.getResources().getDrawable(R.drawable.ic_ac_play, service.playerTheme));
        }
        if (service.usingRawPath) {
            final SharedPreferences pref = service.pref;
            if (pref == null) {
                // A null pref means the late-initialized field was never assigned, and this throws
                // before any preference is read.
                Intrinsics.throwUninitializedPropertyAccessException("pref");
                throw null;
            }
            if (pref.getInt("SOE", 0) == 1) {
                service.playFromPath();
            }
        }
        else if (!service.transitioning) {
            final MoVi currentVideo = service.currentVideo;
            Intrinsics.checkNotNull(currentVideo);
            // Storing position 0 makes the next open of this video start at the beginning rather
            // than at its end.
            currentVideo.setPlayedPos(0);
            final MoVi savedVideo = service.currentVideo;
            Intrinsics.checkNotNull(savedVideo);
            service.videoBox.put(savedVideo);
            final SharedPreferences pref = service.pref;
            if (pref == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pref");
                throw null;
            }
            // A missing key reads as 0, so the default is playNext(); values other than 0, 1 or 2
            // do nothing.
            switch (pref.getInt("SOE", 0)) {
                case 0: {
                    service.playNext();
                    break;
                }
                case 1: {
                    service.restartPlayback();
                    break;
                }
                case 2: {
                    final MediaPlayer mediaPlayer2 = service.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.seekTo(0);
                    }
                    break;
                }
            }
        }
    }
}
