/*
 * Cycles the player activity's requested orientation on each tap: landscape goes to sensor (auto),
 * portrait goes to landscape, and any other value goes to portrait. Each branch sets the new
 * orientation and picks a drawable for the toggle button showing the mode the next tap will
 * choose. The shared tail draws that icon and then calls applyScreenScale once the orientation has
 * changed.
 */
package app.player.layout;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.ac.AcPlayer;
import app.databinding.ActivityPlayerBinding;

public final class OrientationToggleClickListener implements View.OnClickListener {
    public final AcPlayer player;

    @Override
    public final void onClick(View view) {
        AcPlayer player = this.player;
        // Restarts the 3000 ms hide delay so the controls stay up after the tap.
        player.scheduleHide(3000);
        int requestedOrientation = player.getRequestedOrientation();
        ImageView orientationButton;
        Resources resources;
        int icon;
        // Any starting value other than landscape or portrait, such as unspecified or sensor,
        // falls through to the portrait branch.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ActivityPlayerBinding binding = player.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                orientationButton = binding.orientationButton;
                resources = player.getResources();
                // Shows the landscape icon because a second tap from portrait picks landscape.
                icon = R.drawable.z_ic_screen_land;
            } else {
                player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                ActivityPlayerBinding binding = player.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                orientationButton = binding.orientationButton;
                resources = player.getResources();
                // Shows the auto icon because a tap from landscape picks sensor.
                icon = R.drawable.z_ic_screen_auto;
            }
        } else {
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            ActivityPlayerBinding binding = player.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            orientationButton = binding.orientationButton;
            resources = player.getResources();
            // Shows the portrait icon because a tap from sensor falls to the portrait branch.
            icon = R.drawable.z_ic_screen_port;
        }
        // Resources.getDrawable with a theme argument needs API 21 or later.
        orientationButton.setImageDrawable(resources.getDrawable(icon, player.getTheme()));
        player.applyScreenScale();
    }

    public OrientationToggleClickListener(AcPlayer player) {
        this.player = player;
    }
}
