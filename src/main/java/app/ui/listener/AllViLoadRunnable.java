/*
 * Each run starts a new thread that runs AllVideosLoader for the held fragment and returns at
 * once, so the calling thread never waits on loading and repeated runs load in parallel.
 */
package app.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.fra.ZFrAllViLi;

public final class AllViLoadRunnable implements Runnable
{
    public final ZFrAllViLi fragment;
    
    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        new Thread(new AllVideosLoader(this.fragment)).start();
    }
    
    public AllViLoadRunnable(final ZFrAllViLi fragment) {
        this.fragment = fragment;
    }
}
