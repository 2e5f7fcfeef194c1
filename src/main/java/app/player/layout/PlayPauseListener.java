/*
 * Play/pause toggle. It asks the service's MediaPlayer whether it is playing, then pauses or
 * starts it and sets the button icon to the action the next tap will perform. Both branches only
 * pick the icon view, resources and drawable id; a single setImageDrawable call at the end applies
 * them.
 */
package app.player.layout;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;
import app.databinding.ActivityPlayerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PlayPauseListener implements View.OnClickListener {
    public final AcPlayer player;

    public PlayPauseListener(AcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        AcPlayer this$0 = this.player;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.scheduleHide(3000);
        SMPl floatingPlayerService = this$0.service;
        MediaPlayer mediaPlayer = floatingPlayerService == null ? null : floatingPlayerService.mediaPlayer;
        // A bound service with a non-null player is required. Otherwise checkNotNull throws a
        // NullPointerException before the icon changes.
        Intrinsics.checkNotNull(mediaPlayer);
        ImageView playPauseIcon;
        Resources resources;
        int drw;
        if (mediaPlayer.isPlaying()) {
            SMPl fps = this$0.service;
            MediaPlayer mp = null;
            if (fps != null) {
                mp = fps.mediaPlayer;
            }
            if (mp != null) {
                mp.pause();
            }
            // binding must be set, or UninitializedPropertyAccessException is thrown.
            ActivityPlayerBinding binding = this$0.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playPauseIcon = binding.playPauseIcon;
            resources = this$0.getResources();
            // After pausing, the play icon is shown, since playing is what the next tap would do.
            drw = R.drawable.ic_ac_play;
        } else {
            SMPl fps = this$0.service;
            MediaPlayer mp = null;
            if (fps != null) {
                mp = fps.mediaPlayer;
            }
            if (mp != null) {
                mp.start();
            }
            ActivityPlayerBinding binding = this$0.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playPauseIcon = binding.playPauseIcon;
            resources = this$0.getResources();
            // After starting, the pause icon is shown, matching the state that is now playing.
            drw = R.drawable.ic_ac_pause;
        }
        playPauseIcon.setImageDrawable(resources.getDrawable(drw, this$0.getTheme()));
    }
}
