/*
 * Unlocks the player screen. It hides lockedOverlay, shows unlockedControls again, clears the
 * activity's locked flag and flashes "Screen Unlocked". It then shows messageText and reposts
 * delayedHide for 1200 ms.
 */
package app.player.layout;

import android.view.View;

import selbevex.app.jas.playerx.ac.AcPlayer;
import app.databinding.ActivityPlayerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class UnlockScreenListener implements View.OnClickListener {
    public final AcPlayer player;

    public UnlockScreenListener(AcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        AcPlayer this$0 = this.player;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.scheduleHide(3000);
        // binding must be set before the tap. A null binding throws
        // UninitializedPropertyAccessException, and each throw null after it is never reached.
        ActivityPlayerBinding binding = this$0.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.lockedOverlay.setVisibility(View.GONE);
        ActivityPlayerBinding binding2 = this$0.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.unlockedControls.setVisibility(View.VISIBLE);
        // locked is cleared right after both views are switched, so the flag and the views change
        // within this one UI-thread call.
        this$0.locked = false;
        ActivityPlayerBinding binding3 = this$0.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.messageText.setText("Screen Unlocked");
        // Removing any pending delayedHide first restarts the 1200 ms countdown from this tap.
        this$0.hideHandler.removeCallbacks(this$0.delayedHide);
        ActivityPlayerBinding binding4 = this$0.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.messageText.setVisibility(View.VISIBLE);
        this$0.hideHandler.postDelayed(this$0.delayedHide, 1200L);
    }
}
