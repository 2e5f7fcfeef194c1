/*
 * Each tap first calls showControlsTemporarily on MainActivity, even when no service is bound.
 * With a service, it pauses playback and then steps back with playPrevious.
 */
package app.player.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.service.SMPl;

/**
 * Pauses playback, then asks the service to play the previous item. Does nothing when no service
 * is bound.
 */
public final class PreviousClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PreviousClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        // Runs before the service check, so the controls appear even when the tap does nothing
        // else.
        mainActivity.showControlsTemporarily();
        SMPl floatingPlayerService = mainActivity.playerService;
        if (floatingPlayerService != null) {
            Intrinsics.checkNotNull(floatingPlayerService);
            floatingPlayerService.pausePlayback();
            // The service is read again after the pause; if it became null in between,
            // checkNotNull throws and playPrevious is never called.
            SMPl floatingPlayerService2 = mainActivity.playerService;
            Intrinsics.checkNotNull(floatingPlayerService2);
            floatingPlayerService2.playPrevious();
        }
    }
}
