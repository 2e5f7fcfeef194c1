/*
 * Wraps a call to the activity's updateVideoLayout() in a Runnable, so the layout update can be
 * posted to a handler or run later.
 */
package app.player.listeners;

import selbevex.app.jas.playerx.MainActivity;

public final class UpdateVideoLayoutRunnable implements Runnable {
    public final MainActivity activity;

    public UpdateVideoLayoutRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.updateVideoLayout();
    }
}
