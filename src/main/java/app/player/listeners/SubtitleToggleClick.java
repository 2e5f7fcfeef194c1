/*
 * Click listener that flips the subtitle setting stored under the preference key SB, which counts
 * as off when unset. The new value is written first, then the subtitle view is shown or hidden, a
 * message is shown and the subtitle button's icon is swapped to match. showControlsTemporarily
 * runs before any of this.
 */
package app.player.listeners;

import android.view.View;

import selbevex.app.jas.playerx.databinding.MainActivityBinding;
import app.ui.helpers.ViewHelpers;
import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;

// Subtitle enable/disable button
public final class SubtitleToggleClick implements View.OnClickListener {
    public final MainActivity activity;

    public SubtitleToggleClick(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = activity;

        mainActivity.showControlsTemporarily();
        // The toggle flips only if putBooleanPreference writes to the same store that
        // getPreferences reads.
        boolean isSubVisible = mainActivity .getPreferences().getBoolean("SB", false);


        if (isSubVisible) {
            // The preference is saved before the binding is checked, so a null binding throws yet
            // leaves the new value stored.
            ViewHelpers.putBooleanPreference(mainActivity, "SB", false);
            MainActivityBinding binding = mainActivity .binding;
            if (binding != null) {
                binding.subtitleTv.setVisibility(View.GONE);
                mainActivity .showMessage("Subtitle Off");
                MainActivityBinding binding2 = mainActivity .binding;
                if (binding2 != null) {
                    binding2.btSubtitle.setImageDrawable(mainActivity .getResources().getDrawable(R.drawable.z_ic_subtitles_off, mainActivity .getTheme()));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            ViewHelpers.putBooleanPreference(mainActivity, "SB", true);
            MainActivityBinding binding3 = mainActivity .binding;
            if (binding3 != null) {
                // Turning on sets VISIBLE; turning off uses GONE, so the hidden subtitle takes no
                // layout space.
                binding3.subtitleTv.setVisibility(View.VISIBLE);
                mainActivity .showMessage("Subtitle On");
                MainActivityBinding binding4 = mainActivity .binding;
                if (binding4 != null) {
                    binding4.btSubtitle.setImageDrawable(mainActivity .getResources().getDrawable(R.drawable.z_ic_subtitles, mainActivity .getTheme()));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
