/*
 * Toggles playback of the service's MediaPlayer based on isPlaying(). It starts the player when it
 * is stopped and pauses it when it is playing. It then sets playerPlay to the icon for the
 * opposite action, so the button always shows what the next tap will do.
 */
package app.player.listeners;

import android.media.MediaPlayer;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.service.SMPl;

public final class PlayPauseListener implements View.OnClickListener {
    public final MainActivity activity;

    public PlayPauseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        SMPl floatingPlayerService = mainActivity.playerService;
        MediaPlayer mediaPlayer;
        if (floatingPlayerService == null) {
            mediaPlayer = null;
        } else {
            mediaPlayer = floatingPlayerService.mediaPlayer;
        }
        // This throws when there is no service or the service has no player, before any icon
        // changes.
        Intrinsics.checkNotNull(mediaPlayer);
        // The branch is chosen from the player's live state, not from a stored flag, so the button
        // stays correct even if playback was changed elsewhere.
        if (!mediaPlayer.isPlaying()) {
            SMPl floatingPlayerService2 = mainActivity.playerService;
            if (!(floatingPlayerService2 == null || floatingPlayerService2.mediaPlayer == null)) {
                floatingPlayerService2.mediaPlayer.start();
            }
            // The pause icon is shown while playing. The return skips the pause path below.
            mainActivity.binding.playerPlay.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_ac_pause, mainActivity.getTheme()));
            return;
        }
        SMPl floatingPlayerService3 = mainActivity.playerService;
        if (!(floatingPlayerService3 == null || floatingPlayerService3.mediaPlayer == null)) {
            floatingPlayerService3.mediaPlayer.pause();
        }
        mainActivity.binding.playerPlay.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_ac_play, mainActivity.getTheme()));
    }
}
