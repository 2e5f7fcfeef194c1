/*
 * Click handler that brings back MainActivity's system UI and leaves collapsing to a
 * CollapseSheetTask.
 */
package app.player.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.MainActivity;

public final class BackClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BackClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The clicked view is ignored, so the listener acts the same on any view it is attached to.
     */
    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        // Throws if the stored activity is null, before any UI change is made.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showSystemUi();
        // Collapsing runs in a later main-thread message, 10 ms after showSystemUi, not inside
        // this click.
        new Handler(Looper.getMainLooper()).postDelayed(new CollapseSheetTask(this$0), 10);
    }
}
