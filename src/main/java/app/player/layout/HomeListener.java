/*
 * Leaves the player for the main screen. It saves the playback position, pauses the service's
 * player, starts MainActivity and finishes this activity.
 */
package app.player.layout;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;
import kotlin.jvm.internal.Intrinsics;

public final class HomeListener implements View.OnClickListener {
    public final AcPlayer player;

    public HomeListener(AcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        AcPlayer this$0 = this.player;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.scheduleHide(3000);
        // With no bound service, saving and pausing are both skipped, but the navigation below
        // still happens.
        SMPl s = this$0.service;
        if (s != null) {
            s.savePlaybackPosition();
        }
        SMPl floatingPlayerService = this$0.service;
        if (floatingPlayerService != null) {
            MediaPlayer mp = floatingPlayerService.mediaPlayer;
            if (mp != null ) {
                mp.pause();
            }
        }
        this$0.startActivity(new Intent(this$0, MainActivity.class));
        this$0.finish();
    }
}
