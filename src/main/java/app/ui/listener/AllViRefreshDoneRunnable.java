/*
 * Ends a refresh for ZFrAllViLi: redraws the adapter's rows, then stops the swipe spinner. Both
 * steps touch views, which Android requires on the main thread.
 */
package app.ui.listener;

import app.ui.adapter.MoViAdAdapter;
import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.fra.ZFrAllViLi;

public final class AllViRefreshDoneRunnable implements Runnable
{
    public final ZFrAllViLi fragment;
    
    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        final MoViAdAdapter adapter = this.fragment.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ad");
            throw null;
        }
        // The list is redrawn before the spinner stops, so the indicator disappears only once the
        // new rows are shown.
        adapter.notifyDataSetChanged();
        // Throws if the fragment's views are gone instead of touching a destroyed layout.
        Intrinsics.checkNotNull(this.fragment.binding);
        this.fragment.binding.refresh.setRefreshing(false);
    }
    
    public AllViRefreshDoneRunnable(final ZFrAllViLi fragment) {
        this.fragment = fragment;
    }
}
