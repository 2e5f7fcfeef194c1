/*
 * Mute toggle for the player screen, driven by the "MU" boolean in the activity's preferences
 * rather than by the current volume. Muting reads the music stream volume into the service, sets
 * it to 0 and stores MU as true. Unmuting writes the saved value back and stores MU as false. Both
 * branches swap the mute icon and flash a message through the same reposted delayedHide.
 */
package app.player.layout;

import android.media.AudioManager;
import android.view.View;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;
import app.databinding.ActivityPlayerBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles mute on stream 3, with MU as the state. The volume before muting is kept in the
 * service's savedVolume field.
 */
public final class MuteListener implements View.OnClickListener {
    public final AcPlayer player;

    public MuteListener(AcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        AcPlayer this$0 = this.player;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.scheduleHide(3000);
        // The preference, not the stream volume, picks the branch. If the volume was changed
        // elsewhere while MU is true, this tap still takes the unmute path.
        if (this$0.getPrefs().getBoolean("MU", false)) {
            // Restore the volume saved when muting
            SMPl floatingPlayerService = this$0.service;
            if (floatingPlayerService != null) {
                AudioManager audioManager = floatingPlayerService.audioManager;
                if (audioManager != null) {
                    // savedVolume is saved by an earlier mute in this service; muted in an earlier
                    // run, none is saved and the volume is left as it is.
                    Integer num2 = floatingPlayerService.savedVolume;
                    // Flag 0 sets the volume without showing the system volume UI or playing a
                    // sound.
                    if (num2 != null) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, num2, 0);
                }
            }
            ActivityPlayerBinding binding = this$0.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.messageText.setText("Unmute");
            ActivityPlayerBinding binding2 = this$0.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.muteIcon.setImageDrawable(this$0.getResources().getDrawable(R.drawable.z_ic_sp, this$0.getTheme()));
            // apply writes the flag to storage asynchronously but updates the in-memory value at
            // once, so an immediate next tap already sees false.
            this$0.getPrefs().edit().putBoolean("MU", false).apply();
        } else {
            SMPl floatingPlayerService2 = this$0.service;
            if (floatingPlayerService2 != null) {
                AudioManager audioManager2 = floatingPlayerService2.audioManager;
                // Stream 3 is AudioManager.STREAM_MUSIC, the same stream restored above. With a
                // bound service but no audio manager, checkNotNull throws a NullPointerException
                // here, before any volume or preference change.
                Integer streamVolume = audioManager2 == null ? null : audioManager2.getStreamVolume(3);
                Intrinsics.checkNotNull(streamVolume);
                // Example: a volume of 7 is saved here, the stream is set to 0 below, and the next
                // tap restores 7.
                floatingPlayerService2.savedVolume = streamVolume;
            }
            SMPl floatingPlayerService3 = this$0.service;
            if (floatingPlayerService3 != null) {
                AudioManager audioManager3 = floatingPlayerService3.audioManager;
                if (audioManager3 != null) {
                    audioManager3.setStreamVolume(3, 0, 0);
                }
            }
            ActivityPlayerBinding binding3 = this$0.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.messageText.setText("Mute");
            ActivityPlayerBinding binding4 = this$0.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding4.muteIcon.setImageDrawable(this$0.getResources().getDrawable(R.drawable.z_ic_sp_mute, this$0.getTheme()));
            this$0.getPrefs().edit().putBoolean("MU", true).apply();
        }
        // Removing the pending delayedHide before reposting it restarts the 1200 ms countdown on
        // each tap.
        this$0.hideHandler.removeCallbacks(this$0.delayedHide);
        ActivityPlayerBinding binding5 = this$0.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding5.messageText.setVisibility(View.VISIBLE);
        this$0.hideHandler.postDelayed(this$0.delayedHide, 1200L);
    }
}
