/*
 * Advances the "SCSI" preference by one, wrapping back to 0, and then has the activity apply the
 * new scale.
 */
package app.player.layout;

import android.view.View;

import selbevex.app.jas.playerx.ac.AcPlayer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Changes the stored screen scale index.
 */
public final class ScreenSizeClickListener implements View.OnClickListener {
    public final AcPlayer player;

    public ScreenSizeClickListener(AcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        AcPlayer this$0 = this.player;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.scheduleHide(3000);
        // Cycles the stored screen scale through 0..4
        int i = this$0.getPrefs().getInt("SCSI", 4) + 1;
        (i > 4 ? this$0.getPrefs().edit().putInt("SCSI", 0) : this$0.getPrefs().edit().putInt("SCSI", i)).apply();
        // The preference is written before applyScreenScale is called; apply updates the in-memory
        // value at once, so the new index is already readable.
        this$0.applyScreenScale();
    }
}
