/*
 * Leaves screen-lock mode. It hides the unlock button, shows the plControl controls again, clears
 * the activity's screenLocked flag and shows "Screen Unlocked". Controls are kept visible first
 * through showControlsTemporarily, and each binding access throws an uninitialized-property
 * exception if the binding was never set.
 */
package app.player.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.databinding.MainActivityBinding;
import selbevex.app.jas.playerx.MainActivity;

public final class ScreenUnlockListener implements View.OnClickListener {
    public final MainActivity activity;

    public ScreenUnlockListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showControlsTemporarily();
        MainActivityBinding binding = this$0.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.btScreenUnLk.setVisibility(View.GONE);

        // binding is read again from the activity, with the same uninitialized check, rather than
        // reusing the local above.
        MainActivityBinding binding2 = this$0.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.plControl.setVisibility(View.VISIBLE);
        this$0.screenLocked = false;
        this$0.showMessage("Screen Unlocked");
    }
}
