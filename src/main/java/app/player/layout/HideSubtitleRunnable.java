/*
 * Runnable that sets the player's message text to GONE, so it is hidden and takes no layout space.
 */
package app.player.layout;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.ac.AcPlayer;
import app.databinding.ActivityPlayerBinding;

public final class HideSubtitleRunnable implements Runnable {
    public final AcPlayer player;

    @Override
    public final void run() {
        AcPlayer player = this.player;
        ActivityPlayerBinding binding = player.binding;
        if (binding == null) {
            // An unset binding throws UninitializedPropertyAccessException naming "binding"; the
            // throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.messageText.setVisibility(View.GONE);
    }

    public HideSubtitleRunnable(AcPlayer player) {
        this.player = player;
    }
}
