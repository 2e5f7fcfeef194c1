/*
 * Runnable that hides service.controlsView with GONE, so the view also gives up its layout space;
 * a null view is skipped.
 */
package app.player;

import android.view.View;

import selbevex.app.jas.playerx.service.SMPl;

public final class HideControlsTask implements Runnable {
    public final SMPl service;
    
    public HideControlsTask(final SMPl service) {
        this.service = service;
    }
    
    @Override
    public final void run() {
        final SMPl service = this.service;
        final View controlsView = service.controlsView;
        if (controlsView != null) {
            controlsView.setVisibility(View.GONE);
        }
    }
}
