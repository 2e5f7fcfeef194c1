/*
 * Runnable that reloads all MoVi records and broadcasts a local PLXR intent whose NEW extra is
 * true when they differ from previousList. MediaScanTask posts it after pruning records.
 * Intrinsics.areEqual defers to List.equals, so element order and each element's equals decide the
 * result.
 */
package app.player;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import selbevex.app.jas.playerx.mo.MoVi;
import selbevex.app.jas.playerx.service.SMPl;

public final class PlaylistChangeNotifier implements Runnable {
    public final SMPl service;
    public final List previousList;
    
    public PlaylistChangeNotifier(final SMPl service, final List previousList) {
        this.service = service;
        this.previousList = previousList;
    }
    
    @Override
    public final void run() {
        final SMPl service = this.service;
        final List previousList = this.previousList;
        final List<MoVi> current = service.videoBox.getAll();
        final Intent intent = new Intent("PLXR");
        intent.putExtra("NEW", !Intrinsics.areEqual(previousList, current));
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }
}
