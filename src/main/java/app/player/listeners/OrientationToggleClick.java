/*
 * Click listener that moves the activity's requested screen orientation one step per click and
 * makes the rest of the screen follow. Each branch requests the new orientation, then sets the
 * rotate button's icon for it; after the switch a message naming the new mode is shown and
 * updateVideoLayout is called. showControlsTemporarily runs first so the controls stay visible
 * while the user taps.
 */
package app.player.listeners;

import android.content.pm.ActivityInfo;
import android.view.View;

import selbevex.app.jas.playerx.databinding.MainActivityBinding;
import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;

// Screen orientation button

public final class OrientationToggleClick implements View.OnClickListener {
    public final MainActivity activity;

    public OrientationToggleClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = activity;

        mainActivity.showControlsTemporarily();
        // Portrait is the starting label because the default branch sets portrait and leaves
        // message unchanged.
        String message = "Portrait Mode";
        // The cycle is landscape, sensor, portrait, landscape; any other value, including sensor
        // and unspecified, goes to portrait.
        switch (mainActivity.getRequestedOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                message = "Sensor Mode";
                MainActivityBinding binding = mainActivity.binding;
                if (binding != null) {
                    // Each break sits inside the binding check, so a null binding throws before
                    // the message and layout update run, although the orientation has already been
                    // requested.
                    binding.btRotate.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.z_ic_screen_port, mainActivity.getTheme()));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                // E.g. from portrait a click requests landscape, labels it Landscape Mode and
                // shows the auto icon.
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                message = "Landscape Mode";
                MainActivityBinding binding2 = mainActivity.binding;
                if (binding2 != null) {
                    binding2.btRotate.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.z_ic_screen_auto, mainActivity.getTheme()));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                MainActivityBinding binding3 = mainActivity.binding;
                if (binding3 != null) {
                    binding3.btRotate.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.z_ic_screen_land, mainActivity.getTheme()));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
        // Runs for all three branches with the label chosen in the switch.
        mainActivity.showMessage(message);
        mainActivity.updateVideoLayout();
    }
}
