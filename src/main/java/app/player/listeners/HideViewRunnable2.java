package app.player.listeners;

import android.view.View;

import selbevex.app.jas.playerx.MainActivity;

/**
 * Runnable that removes btPlay with View.GONE, so it stops taking layout space.
 */
public final class HideViewRunnable2 implements Runnable {
    public final MainActivity activity;

    public HideViewRunnable2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.binding.btPlay.setVisibility(View.GONE);
    }
}
