/*
 * Runnable that puts the player's root view into sticky immersive fullscreen, hiding the status
 * and navigation bars and dimming whatever stays on screen.
 */
package app.player.layout;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.ac.AcPlayer;
import app.databinding.ActivityPlayerBinding;

public final class HideSystemUiRunnable implements Runnable {
    public final AcPlayer player;

    @Override
    public final void run() {
        // With IMMERSIVE_STICKY, bars brought back by a swipe show only briefly and hide again
        // without clearing these flags.
        AcPlayer player = this.player;
        ActivityPlayerBinding binding = player.binding;
        // Fails with UninitializedPropertyAccessException if binding has not been assigned yet.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Immersive sticky fullscreen with hidden navigation
        binding.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    public HideSystemUiRunnable(AcPlayer player) {
        this.player = player;
    }
}
