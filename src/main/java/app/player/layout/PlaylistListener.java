/*
 * Opens the horizontal playlist strip on the player screen. It cancels the pending auto-hide,
 * makes playlistView visible, builds a new PlayerListAdapter over the service's playlist with a
 * PlayerPositionLambda bound to the activity, and scrolls to the current entry. A new adapter and
 * layout manager are set on every tap.
 */
package app.player.layout;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import selbevex.app.jas.playerx.ac.AcPlayer;
import selbevex.app.jas.playerx.mo.MoVi;
import selbevex.app.jas.playerx.service.SMPl;
import app.databinding.ActivityPlayerBinding;
import app.ui.adapter.PlayerListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistListener implements View.OnClickListener {
    public final AcPlayer player;

    public PlaylistListener(AcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        AcPlayer this$0 = this.player;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Removing autoHideRunnable from mainHandler cancels a run that was already posted, so
        // that run does not happen while the list is opened.
        this$0.mainHandler.removeCallbacks(this$0.autoHideRunnable);
        ActivityPlayerBinding binding = this$0.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.playlistView.setVisibility(View.VISIBLE);
        SMPl floatingPlayerService = this$0.service;
        // A bound service is required here and again below. When it is null, checkNotNull throws a
        // NullPointerException after playlistView has already been made visible.
        Intrinsics.checkNotNull(floatingPlayerService);
        ArrayList<MoVi> videoEntities = floatingPlayerService.playlist;
        PlayerPositionLambda playAtPosition = new PlayerPositionLambda(this$0);
        PlayerListAdapter playerListAdapter = new PlayerListAdapter(videoEntities, this$0, playAtPosition);
        ActivityPlayerBinding binding2 = this$0.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // HORIZONTAL with reverseLayout false lays items out left to right in list order, so a
        // list index and an adapter position match for scrollToPosition.
        binding2.playlistView.setLayoutManager(new LinearLayoutManager(this$0, RecyclerView.HORIZONTAL, false));
        ActivityPlayerBinding binding3 = this$0.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.playlistView.setHasFixedSize(true);
        ActivityPlayerBinding binding4 = this$0.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.playlistView.setAdapter(playerListAdapter);
        ActivityPlayerBinding binding5 = this$0.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = binding5.playlistView;
        SMPl service = this$0.service;
        Intrinsics.checkNotNull(service);
        // currentIndex is used directly as the adapter position. With currentIndex 4, the fifth
        // entry of playlist is scrolled into view.
        recyclerView.scrollToPosition(service.currentIndex);
    }
}
