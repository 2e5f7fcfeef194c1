/*
 * Flips the SB preference, which decides whether the subtitle container is shown, then updates
 * that container's visibility and the button icon. It also shows a short "Subtitle On" or
 * "Subtitle Off" message. Each branch picks the button and drawable, and the shared tail draws the
 * icon, shows the message and posts delayedHide on hideHandler for 1200 ms.
 */
package app.player.layout;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.ac.AcPlayer;
import app.databinding.ActivityPlayerBinding;

public final class SubtitleToggleClickListener implements View.OnClickListener {
    public final AcPlayer player;

    @Override
    public final void onClick(View view) {
        AcPlayer player = this.player;
        // Restarts the 3000 ms hide delay for the controls.
        player.scheduleHide(3000);
        ImageView subtitleButton;
        Resources resources;
        int icon;
        // SB defaults to false, so on a fresh install the first tap turns subtitles on.
        if (player.getPrefs().getBoolean("SB", false)) {
            // apply updates the in-memory value at once and writes to disk in the background.
            player.getPrefs().edit().putBoolean("SB", false).apply();
            ActivityPlayerBinding binding = player.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.subtitleContainer.setVisibility(View.GONE);
            ActivityPlayerBinding labelBinding = player.binding;
            if (labelBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            labelBinding.messageText.setText("Subtitle Off");
            ActivityPlayerBinding buttonBinding = player.binding;
            if (buttonBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            subtitleButton = buttonBinding.subtitleButton;
            resources = player.getResources();
            // The off icon is shown while subtitles are off.
            icon = R.drawable.z_ic_subtitles_off;
        } else {
            player.getPrefs().edit().putBoolean("SB", true).apply();
            ActivityPlayerBinding binding = player.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.subtitleContainer.setVisibility(View.VISIBLE);
            ActivityPlayerBinding labelBinding = player.binding;
            if (labelBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            labelBinding.messageText.setText("Subtitle On");
            ActivityPlayerBinding buttonBinding = player.binding;
            if (buttonBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            subtitleButton = buttonBinding.subtitleButton;
            resources = player.getResources();
            // The on icon is shown while subtitles are on.
            icon = R.drawable.z_ic_subtitles;
        }
        subtitleButton.setImageDrawable(resources.getDrawable(icon, player.getTheme()));
        // Any pending delayedHide is removed first, so a second tap within 1200 ms restarts the
        // delay from now instead of running at the earlier time.
        player.hideHandler.removeCallbacks(player.delayedHide);
        ActivityPlayerBinding binding = player.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The message is made visible only after its new text has been set.
        binding.messageText.setVisibility(View.VISIBLE);
        player.hideHandler.postDelayed(player.delayedHide, 1200L);
    }

    public SubtitleToggleClickListener(AcPlayer player) {
        this.player = player;
    }
}
