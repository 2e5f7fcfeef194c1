/*
 * Each run starts a new thread that runs RecentVideosLoader for the held fragment and returns at
 * once, so the calling thread never waits and repeated runs load in parallel.
 */
package app.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.fra.ZFrNewVi;

public final class NewViLoadRunnable implements Runnable
{
    public final ZFrNewVi fragment;
    
    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        new Thread(new RecentVideosLoader(this.fragment)).start();
    }
    
    public NewViLoadRunnable(final ZFrNewVi fragment) {
        this.fragment = fragment;
    }
}
