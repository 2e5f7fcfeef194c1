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
        int i = MainActivity .NONE;

        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.showControlsTemporarily();
        // This default fits the fallback branch, which requests portrait.
        String message = "Portrait Mode";
        // 0 is SCREEN_ORIENTATION_LANDSCAPE and 1 is SCREEN_ORIENTATION_PORTRAIT. The cycle is
        // landscape, sensor, portrait, landscape; any other value, including sensor and
        // unspecified, goes to portrait.
        switch (mainActivity.getRequestedOrientation()) {
            case 0:
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                message = "Sensor Mode";
                MainActivityBinding binding = mainActivity.binding;
                if (binding != null) {
                    // The icon shows the mode the next tap selects, here portrait.
                    binding.btRotate.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.z_ic_screen_port, mainActivity.getTheme()));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                mainActivity.setRequestedOrientation(0);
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
                mainActivity.setRequestedOrientation(1);
                MainActivityBinding binding3 = mainActivity.binding;
                if (binding3 != null) {
                    binding3.btRotate.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.z_ic_screen_land, mainActivity.getTheme()));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
        mainActivity.showMessage(message);
        // The layout is recomputed after the new orientation request so the video fits the new
        // shape.
        mainActivity.updateVideoLayout();
    }
}
