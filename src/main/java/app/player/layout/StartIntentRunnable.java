/*
 * Runnable that starts the given Intent from the splash activity and then finishes that activity,
 * so Back does not return to it.
 */
package app.player.layout;

import android.content.Intent;

import selbevex.app.jas.playerx.ac.ASpl;

public final class StartIntentRunnable implements Runnable {
    public final ASpl activity;
    public final Intent i;

    @Override
    public final void run() {
        ASpl activity = this.activity;
        Intent i = this.i;
        activity.startActivity(i);
        activity.finish();
    }

    public StartIntentRunnable(ASpl activity, Intent i) {
        this.activity = activity;
        this.i = i;
    }
}
