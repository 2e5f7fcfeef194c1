/*
 * Calls hideControls on the player activity when run, so that the hide can be posted to a Handler
 * and later removed by reference.
 */
package app.player.layout;

import selbevex.app.jas.playerx.ac.AcPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class HideControlsRunnable implements Runnable {
    public final AcPlayer player;

    public HideControlsRunnable(AcPlayer player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AcPlayer this$0 = this.player;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.hideControls();
    }
}
