/*
 * Runnable that sets the stored activity's bottom sheet behavior to collapsed when run, so
 * collapsing can be posted to a handler or view and done later.
 */
package app.player.listeners;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import selbevex.app.jas.playerx.MainActivity;

// Collapses the bottom sheet
public final class CollapseSheetTask implements Runnable {
    public final MainActivity activity;

    public CollapseSheetTask(MainActivity activity) {
        this.activity = activity ;
    }
    @Override
    public final void run() {
        MainActivity mainActivity = activity;

        mainActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
