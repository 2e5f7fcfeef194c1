/*
 * Click listener that calls showControlsTemporarily, then, only when a player service is bound,
 * calls pausePlayback and then playNext on it in that order. With no bound service the click only
 * refreshes the controls and playback is left as it is.
 */
package app.player.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.service.SMPl;

// Player service control button
public final class NextClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NextClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = activity;

        mainActivity .showControlsTemporarily();
        if ( mainActivity .playerService  != null) {
            SMPl playerService = mainActivity.playerService;
            Intrinsics.checkNotNull(playerService);
            playerService.pausePlayback();
            SMPl playerService2 = mainActivity.playerService;
            Intrinsics.checkNotNull(playerService2);
            playerService2.playNext();
        }
    }
}
