/*
 * Each run starts a new thread that runs MostPlayedLoader for the held fragment and returns at
 * once, so the calling thread never waits and repeated runs load in parallel.
 */
package app.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.fra.ZFrMostPlayedVi;

public final class MostPlayedLoadRunnable implements Runnable
{
    public final ZFrMostPlayedVi fragment;
    
    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        new Thread(new MostPlayedLoader(this.fragment)).start();
    }
    
    public MostPlayedLoadRunnable(final ZFrMostPlayedVi fragment) {
        this.fragment = fragment;
    }
}
