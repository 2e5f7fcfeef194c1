package app.player.listeners;

import selbevex.app.jas.playerx.MainActivity;

/**
 * Runnable that calls e() on the result of activity.q(), and does nothing when that result is
 * null.
 */
public final class ActionBarHideRunnable implements Runnable {
    public final MainActivity activity;

    public ActionBarHideRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        f.b.c.a actionBar = mainActivity.q();
        if (actionBar != null) {
            actionBar.e();
        }
    }
}
