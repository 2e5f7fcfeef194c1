/*
 * Locks the player screen. It hides the unlocked control set, sets the activity's locked flag and
 * flashes a "Screen locked" message, which is shown at once while delayedHide is reposted for 1200
 * ms later.
 */
package app.player.layout;

import android.view.View;

import selbevex.app.jas.playerx.ac.AcPlayer;
import app.databinding.ActivityPlayerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class LockScreenListener implements View.OnClickListener {
    public final AcPlayer player;

    public LockScreenListener(AcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        AcPlayer this$0 = this.player;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // binding must be set before the tap. A null binding throws
        // UninitializedPropertyAccessException, and the throw null after it is never reached.
        ActivityPlayerBinding binding = this$0.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.unlockedControls.setVisibility(View.GONE);
        this$0.locked = true;
        ActivityPlayerBinding binding2 = this$0.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.messageText.setText("Screen locked");
        // Removing the pending delayedHide first means a second tap restarts the 1200 ms wait,
        // instead of leaving an earlier, shorter one in the queue.
        this$0.hideHandler.removeCallbacks(this$0.delayedHide);
        ActivityPlayerBinding binding3 = this$0.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.messageText.setVisibility(View.VISIBLE);
        this$0.hideHandler.postDelayed(this$0.delayedHide, 1200L);
    }
}
