/*
 * Kotlin one-argument function that takes a position as a Number, makes it the service's current
 * index, restarts playback there and then hides the playlist view; it returns Unit.
 */
package app.player.layout;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.service.SMPl;
import app.databinding.ActivityPlayerBinding;

public final class PlayerPositionLambda extends Lambda implements Function1 {
    public final AcPlayer player;

    @Override
    public Object invoke(Object o) {
        int position = ((Number) o).intValue();
        SMPl service = player.service;
        // Needs a bound service; without one, checkNotNull throws NullPointerException before
        // anything changes.
        Intrinsics.checkNotNull(service);
        AcPlayer player = this.player;
        // Playback is paused before currentIndex changes and restarted only afterwards, so the
        // restart uses the new index.
        service.pausePlayback();
        service.currentIndex = position;
        service.restartPlayback();
        ActivityPlayerBinding binding = player.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.playlistView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

    public PlayerPositionLambda(AcPlayer player) {
        // super(1) gives Kotlin's Lambda base an arity of one argument.
        super(1);
        this.player = player;
    }
}
