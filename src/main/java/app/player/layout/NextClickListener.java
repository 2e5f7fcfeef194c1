/*
 * On tap, restarts the controls' 3000 ms hide delay, then, if a service is bound, pauses playback
 * and asks the service to move to the next item.
 */
package app.player.layout;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;

public final class NextClickListener implements View.OnClickListener {
    public final AcPlayer player;

    @Override
    public final void onClick(View view) {
        AcPlayer player = this.player;
        player.scheduleHide(3000);
        SMPl service = player.service;
        // With no bound service the tap only reschedules the hide.
        if (service != null) {
            service.pausePlayback();
            // The service field is read again and checked; if it became null in between,
            // checkNotNull throws NullPointerException.
            SMPl current = player.service;
            Intrinsics.checkNotNull(current);
            current.playNext();
        }
    }

    public NextClickListener(AcPlayer player) {
        this.player = player;
    }
}
