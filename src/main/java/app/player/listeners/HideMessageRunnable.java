/*
 * Hides the activity's plMsg view by setting it GONE, which also frees its layout space. If the
 * activity's binding has not been set yet, it throws an uninitialized-property exception instead.
 */
package app.player.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.databinding.MainActivityBinding;
import selbevex.app.jas.playerx.MainActivity;

public final class HideMessageRunnable implements Runnable {
    public final MainActivity activity;

    public HideMessageRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void run() {
        MainActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MainActivityBinding binding = this$0.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            // Not reached, because the call above always throws; it only ends the branch for the
            // compiler's flow analysis.
            throw null;
        }
        binding.plMsg.setVisibility(View.GONE);
    }
}
