/*
 * Runnable that hides the binding's plControl view with GONE, so it takes no layout space either.
 * The binding is read when the runnable runs rather than when it is built; a binding still null at
 * that point throws an uninitialized-property exception.
 */
package app.player.listeners;

import android.view.View;

import selbevex.app.jas.playerx.databinding.MainActivityBinding;
import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;

// Hides the player controls
public final class HidePlayerControlsRunnable implements Runnable {
    public final MainActivity activity;

    public HidePlayerControlsRunnable(MainActivity activity) {
        this .activity = activity;
    }
    @Override
    public final void run() {
        MainActivity mainActivity = activity;

        MainActivityBinding binding = mainActivity .binding;
        if (binding != null) {
            binding.plControl.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
