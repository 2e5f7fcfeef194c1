/*
 * Runnable that, when run, sets the activity's bottom sheet behavior to the collapsed state; it
 * keeps the activity so the call can be posted and run later.
 */
package app.player.listeners;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import selbevex.app.jas.playerx.MainActivity;

// Collapses the bottom sheet
public final class CollapseSheetRunnable implements Runnable {
    public final MainActivity activity;

    public CollapseSheetRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity  mainActivity  = this.activity;

        mainActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
