package app.player.listeners;

import selbevex.app.jas.playerx.MainActivity;

/**
 * Runnable that shows the activity's action bar, and does nothing when it has none. It is
 * posted as hideSystemUiRunnable, after hideSystemUi() makes the system bars visible.
 */
public final class ActionBarHideRunnable implements Runnable {
    public final MainActivity activity;

    public ActionBarHideRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        androidx.appcompat.app.ActionBar actionBar = mainActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }
}
