/*
 * Toggles mute on the music stream and keeps the mute state in the preference "MU", so the state
 * outlives the activity even though the saved volume does not. Muting stores the current volume in
 * the service's savedVolume and sets the volume to 0. Unmuting writes savedVolume back. Each
 * branch also swaps the btMute icon and sets the plMsg text, and then both branches share the code
 * that shows plMsg for 1200 ms.
 */
package app.player.listeners;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.service.SMPl;

public final class MuteToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public MuteToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Integer streamVolume;
        MainActivity mainActivity = this.activity;
        mainActivity.showControlsTemporarily();
        // Restoring needs savedVolume to have been filled by an earlier mute; with none saved (muted
        // in an earlier run) the volume is left as it is and only the mute flag clears.
        if (mainActivity.getPreferences().getBoolean("MU", false)) {
            // Restore the volume saved when muting
            SMPl floatingPlayerService = mainActivity.playerService;
            // With no service or no audio manager, the volume is left alone, but the icon, message
            // and flag are still switched to unmuted.
            if (!(floatingPlayerService == null || floatingPlayerService.audioManager == null)) {
                AudioManager audioManager = floatingPlayerService.audioManager;
                Integer savedVolume = floatingPlayerService.savedVolume;
                // Flag 0 shows no system volume UI.
                if (savedVolume != null) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume.intValue(), 0);
            }
            mainActivity.binding.plMsg.setText("Unmute");
            mainActivity.binding.btMute.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.z_ic_sp, mainActivity.getTheme()));
            SharedPreferences.Editor edit = mainActivity.getPreferences().edit();
            edit.putBoolean("MU", false).apply();
        } else {
            // Remember the current volume, then silence the music stream
            SMPl floatingPlayerService2 = mainActivity.playerService;
            if (floatingPlayerService2 != null) {
                AudioManager audioManager2 = floatingPlayerService2.audioManager;
                if (audioManager2 == null) {
                    streamVolume = null;
                } else {
                    streamVolume = audioManager2.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                // This throws when the service exists but has no audio manager, so no icon,
                // message or flag change happens in that case. When there is no service at all,
                // the whole block is skipped.
                Intrinsics.checkNotNull(streamVolume);
                // savedVolume holds the volume from before muting.
                floatingPlayerService2.savedVolume = streamVolume;
            }
            SMPl floatingPlayerService3 = mainActivity.playerService;
            if (!(floatingPlayerService3 == null || floatingPlayerService3.audioManager == null)) {
                // The mute itself is a volume of 0, not a mute flag on the stream. The second 0 is
                // the flag value, so no system volume UI is shown.
                floatingPlayerService3.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
            mainActivity.binding.plMsg.setText("Mute");
            mainActivity.binding.btMute.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.z_ic_sp_mute, mainActivity.getTheme()));
            SharedPreferences.Editor edit2 = mainActivity.getPreferences().edit();
            edit2.putBoolean("MU", true).apply();
        }
        // Removing the pending hide before posting it again restarts the timer. For example, taps
        // at 0 ms and 1000 ms keep plMsg visible until 2200 ms, not until 1200 ms.
        mainActivity.messageHandler.removeCallbacks(mainActivity.hideMessageRunnable);
        mainActivity.binding.plMsg.setVisibility(View.VISIBLE);
        mainActivity.messageHandler.postDelayed(mainActivity.hideMessageRunnable, 1200);
    }
}
