/*
 * Switches from the full player screen to the service's overlay. When a service is bound, it calls
 * showOverlay and finishes the activity; with no service, the tap only calls scheduleHide.
 */
package app.player.layout;

import android.view.View;

import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;
import kotlin.jvm.internal.Intrinsics;

public final class ShowOverlayClickListener implements View.OnClickListener {
    public final AcPlayer player;

    public ShowOverlayClickListener(AcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        AcPlayer this$0 = this.player;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.scheduleHide(3000);
        SMPl floatingPlayerService = this$0.service;
        if (floatingPlayerService != null) {
            Intrinsics.checkNotNull(floatingPlayerService);
            floatingPlayerService.showOverlay();
            // finish comes after showOverlay, so the overlay is requested before this screen
            // closes.
            this$0.finish();
        }
    }
}
