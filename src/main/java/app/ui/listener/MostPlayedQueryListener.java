/*
 * When the SearchView closes, puts the fragment's full movies list back into its adapter and
 * redraws the list. The fragment's binding and adapter must already be set, or this throws.
 */
package app.ui.listener;

import androidx.appcompat.widget.SearchView;

import app.ui.adapter.MoViAdAdapter;
import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.fra.ZFrMostPlayedVi;

public final class MostPlayedQueryListener implements SearchView.OnCloseListener
{
    public final ZFrMostPlayedVi fragment;
    
    @Override
    public final boolean onClose() {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        // A null binding means the fragment's views no longer exist, so this throws instead of
        // updating a list with no view.
        Intrinsics.checkNotNull(this.fragment.binding);
        final MoViAdAdapter adapter = this.fragment.adapter;
        if (adapter == null) {
            // The helper always throws, naming ad; throw null only gives the compiler a path that
            // ends.
            Intrinsics.throwUninitializedPropertyAccessException("ad");
            throw null;
        }
        adapter.setList(this.fragment.movies);
        final MoViAdAdapter adapter2 = this.fragment.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ad");
            throw null;
        }
        adapter2.notifyDataSetChanged();
        // Returning false lets the SearchView finish its default close handling after this.
        return false;
    }
    
    public MostPlayedQueryListener(final ZFrMostPlayedVi fragment) {
        this.fragment = fragment;
    }
}
