package app.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.fra.ZFrSubViLi;

/**
 * Each run starts a new thread for VideoListLoader, so repeated runs load in parallel.
 */
public final class SubViLoadRunnable implements Runnable
{
    public final ZFrSubViLi fragment;
    
    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        new Thread(new VideoListLoader(this.fragment)).start();
    }
    
    public SubViLoadRunnable(final ZFrSubViLi fragment) {
        this.fragment = fragment;
    }
}
