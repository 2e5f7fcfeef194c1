/*
 * Lets hiding the player's locked overlay be posted as a Runnable, for example with a delay.
 */
package app.player.layout;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.ac.AcPlayer;
import app.databinding.ActivityPlayerBinding;

/**
 * Hides the overlay view. Throws UninitializedPropertyAccessException if the binding has not been
 * set.
 */
public final class HideLockedOverlayRunnable implements Runnable {
    public final AcPlayer player;

    @Override
    public final void run() {
        AcPlayer player = this.player;
        // The binding is read when the task runs, not when it is built, so a posted task sees
        // whichever binding the player holds at that moment.
        ActivityPlayerBinding binding = player.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // GONE also removes the view from layout, not just from sight.
        binding.lockedOverlay.setVisibility(View.GONE);
    }

    public HideLockedOverlayRunnable(AcPlayer player) {
        this.player = player;
    }
}
