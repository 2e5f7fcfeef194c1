/*
 * Ends a refresh for ZFrNewVi: redraws the VideoAdapter's rows, then stops the swipe spinner. Both
 * steps touch views, which Android requires on the main thread.
 */
package app.ui.listener;

import app.ui.adapter.VideoAdapter;
import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.fra.ZFrNewVi;

public final class NewViRefreshDoneRunnable implements Runnable
{
    public final ZFrNewVi fragment;
    
    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        final VideoAdapter adapter = this.fragment.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ad");
            throw null;
        }
        // The list is redrawn before the spinner stops, so the indicator disappears only once the
        // new rows are shown.
        adapter.notifyDataSetChanged();
        // Throws if the fragment's views are gone instead of touching a destroyed layout.
        Intrinsics.checkNotNull(this.fragment.getBinding());
        this.fragment.getBinding().refresh.setRefreshing(false);
    }
    
    public NewViRefreshDoneRunnable(final ZFrNewVi fragment) {
        this.fragment = fragment;
    }
}
