/*
 * Click listener that moves playback into the player service's overlay and closes the activity. On
 * Android 6.0 and later it first checks the draw-over-other-apps permission; without it a toast
 * explains the need, the system overlay-permission settings screen for this package is opened for
 * a result with request code 8567, and the click ends there. With no bound service nothing happens
 * after the permission check passes.
 */
package app.player.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.service.SMPl;

// Picture-in-picture button
public final class PipModeClick implements View.OnClickListener {
    public final MainActivity activity;

    public PipModeClick(MainActivity activity) {
        this.activity = activity ;
    }
    @Override
    public final void onClick(View v) {
        MainActivity  mainActivity = activity;

        mainActivity.showControlsTemporarily();
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(mainActivity)) {

                mainActivity.showToast("'Appear on top' Permission required to enable Picture-in-Picture Mode");
                mainActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(Intrinsics.stringPlus("package:", mainActivity.getPackageName()))), 8567);
                return;
            }
        }
        if (mainActivity .playerService  != null) {
            SMPl playerService = mainActivity.playerService;
            Intrinsics.checkNotNull(playerService);
            playerService.showOverlay();
            mainActivity.finish();
        }
    }
}
