/*
 * Shows the support action bar and makes controlsLayout visible on the player activity, so that
 * the show can be posted to a Handler.
 */
package app.player.layout;

import android.view.View;
import android.view.ViewGroup;

import selbevex.app.jas.playerx.ac.AcPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class ShowControlsRunnable implements Runnable {
    public final AcPlayer player;

    public ShowControlsRunnable(AcPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        AcPlayer this$0 = this.player;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        androidx.appcompat.app.ActionBar actionBar = this$0.getSupportActionBar();
        // Without an action bar, only this step is skipped; the controls below are still shown.
        if (actionBar != null) {
            actionBar.show();
        }
        // controlsLayout must be set before this runs. A null value throws
        // UninitializedPropertyAccessException under the name fullscreenContentControls, after the
        // action bar has already been shown.
        ViewGroup viewGroup = this$0.controlsLayout;
        if (viewGroup != null) {
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fullscreenContentControls");
            throw null;
        }
    }
}
