/*
 * Click listener that toggles playback of the bound service's media player and sets the play
 * button's icon to match: a playing player is paused and gets the play icon, otherwise start is
 * called and the pause icon is shown. The binding is read for the icon after the player call, so a
 * null binding throws an uninitialized-property exception after playback has already changed.
 */
package app.player.listeners;

import android.media.MediaPlayer;
import android.view.View;

import selbevex.app.jas.playerx.databinding.MainActivityBinding;
import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.service.SMPl;

// Play/pause button
public final class PlayPauseClick implements View.OnClickListener {
    public final MainActivity activity;

    public PlayPauseClick(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = activity;

        // With no bound service or player this counts as not playing; the branches below skip
        // their call when either is null.
        MediaPlayer current = mainActivity .playerService  == null ? null : mainActivity .playerService .mediaPlayer;
        // isPlaying is checked on the player read once above, while the pause below reads the
        // service and player again.
        if (current != null && current.isPlaying()) {
            SMPl playerService = mainActivity .playerService ;
            if (playerService != null) {
                MediaPlayer mediaPlayer = playerService.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            }
            MainActivityBinding binding = mainActivity .binding;
            if (binding != null) {
                binding.btPlay.setImageDrawable( mainActivity .getResources().getDrawable(R.drawable .ic_ac_play, mainActivity .getTheme()));
                // Returning here keeps the pause branch from falling through to the start path
                // below.
                return;
            } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // Start path: the pause icon is set even if no player existed to start.
            SMPl playerService2 = mainActivity .playerService ;
        if (playerService2!= null) {
            MediaPlayer mediaPlayer2 = playerService2.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.start();
             }
        }
        MainActivityBinding binding2 = mainActivity .binding;
        if (binding2 != null) {
            binding2.btPlay.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_ac_pause, mainActivity.getTheme()));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
