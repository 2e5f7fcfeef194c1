/*
 * Cycles the screen-size mode stored under "SCSI" through 0 to 4, then relays out the video.
 */
package app.player.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import selbevex.app.jas.playerx.MainActivity;

public final class ScreenSizeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ScreenSizeClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showControlsTemporarily();
        // The default of 4 means a first click with nothing stored gives 5, which wraps to 0; a
        // stored 2 becomes 3.
        int value = this$0.getPreferences().getInt("SCSI", 4) + 1;
        if (value > 4) {
            this$0.getPreferences().edit().putInt("SCSI", 0).apply();
        } else {
            this$0.getPreferences().edit().putInt("SCSI", value).apply();
        }
        // SharedPreferences.apply updates the in-memory values at once, so updateVideoLayout
        // already sees the new mode.
        this$0.updateVideoLayout();
    }
}
