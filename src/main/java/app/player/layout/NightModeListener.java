/*
 * Toggles night mode on the player screen, tracked by the activity's nightMode field. Turning it
 * on forces the window brightness to 0.0 and tints nightOverlay with nModeOn. Turning it off
 * restores the brightness from the "SCBR" preference and applies nModeOff. Each branch swaps the
 * icon and the message; afterwards the message is shown and delayedHide is reposted for 1200 ms.
 */
package app.player.layout;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.ac.AcPlayer;
import app.databinding.ActivityPlayerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class NightModeListener implements View.OnClickListener {
    public final AcPlayer player;

    public NightModeListener(AcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        AcPlayer this$0 = this.player;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.scheduleHide(3000);
        // getAttributes returns the window's layout params. The brightness change takes effect
        // only when they are passed back through setAttributes, which each branch does.
        WindowManager.LayoutParams attr = this$0.getWindow().getAttributes();
        if (this$0.nightMode) {
            // Window brightness runs from 0.0 to 1.0. With no stored "SCBR", the window is set to
            // 0.5, halfway.
            attr.screenBrightness = this$0.getPrefs().getFloat("SCBR", 0.5f);
            // getColor(int, Theme) exists from API 23 on. Older versions use the one-argument
            // form, which reads the same colour resource without a theme. binding must be set, or
            // UninitializedPropertyAccessException is thrown.
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityPlayerBinding binding = this$0.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.nightOverlay.setBackgroundColor(this$0.getResources().getColor(R.color.nModeOff, null));
            } else {
                ActivityPlayerBinding binding2 = this$0.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.nightOverlay.setBackgroundColor(this$0.getResources().getColor(R.color.nModeOff));
            }
            this$0.getWindow().setAttributes(attr);
            ActivityPlayerBinding binding3 = this$0.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.nightModeIcon.setImageDrawable(this$0.getResources().getDrawable(R.drawable.ic_ni_mo_of, this$0.getTheme()));
            ActivityPlayerBinding binding4 = this$0.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding4.messageText.setText("Night Mode Off");
            // The flag is flipped last, after the window and views are updated, so the next tap
            // takes the other branch.
            this$0.nightMode = false;
        } else {
            // 0.0 requests the lowest brightness for this window, overriding the system setting
            // while the window is shown.
            attr.screenBrightness = 0.0f;
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityPlayerBinding binding5 = this$0.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding5.nightOverlay.setBackgroundColor(this$0.getResources().getColor(R.color.nModeOn, null));
            } else {
                ActivityPlayerBinding binding6 = this$0.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding6.nightOverlay.setBackgroundColor(this$0.getResources().getColor(R.color.nModeOn));
            }
            this$0.getWindow().setAttributes(attr);
            ActivityPlayerBinding binding7 = this$0.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding7.nightModeIcon.setImageDrawable(this$0.getResources().getDrawable(R.drawable.ic_ni_mo, this$0.getTheme()));
            ActivityPlayerBinding binding8 = this$0.binding;
            if (binding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding8.messageText.setText("Night Mode ON");
            this$0.nightMode = true;
        }
        // Clearing and reposting delayedHide restarts the 1200 ms countdown, so rapid taps keep
        // the message visible until 1200 ms after the last one.
        this$0.hideHandler.removeCallbacks(this$0.delayedHide);
        ActivityPlayerBinding binding9 = this$0.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding9.messageText.setVisibility(View.VISIBLE);
        this$0.hideHandler.postDelayed(this$0.delayedHide, 1200L);
    }
}
