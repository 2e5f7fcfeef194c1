package app.player.listeners;

import android.view.View;

import selbevex.app.jas.playerx.MainActivity;

/**
 * Hides the controls with View.GONE and sets screenLocked, so other handlers can check the flag.
 */
public final class ScreenLockListener implements View.OnClickListener {
    public final MainActivity activity;

    public ScreenLockListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.binding.plControl.setVisibility(View.GONE);
        mainActivity.screenLocked = true;
        mainActivity.showMessage("Screen locked");
    }
}
