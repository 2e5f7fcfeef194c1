/*
 * When the SearchView closes, points the VideoAdapter back at the fragment's full videos list and
 * redraws it. The fragment's binding and adapter must already be set, or this throws.
 */
package app.ui.listener;

import androidx.appcompat.widget.SearchView;

import app.ui.adapter.VideoAdapter;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import selbevex.app.jas.playerx.fra.ZFrNewVi;
import selbevex.app.jas.playerx.mo.MoVi;

public final class NewViQueryListener implements SearchView.OnCloseListener
{
    public final ZFrNewVi fragment;
    
    @Override
    public final boolean onClose() {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        // Goes through getBinding, and throws if the fragment's views no longer exist.
        Intrinsics.checkNotNull(this.fragment.getBinding());
        final VideoAdapter adapter = this.fragment.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ad");
            throw null;
        }
        final ArrayList<MoVi> videos = this.fragment.videos;
        // Throws, naming <set-?>, if the fragment's list is null, so the adapter never holds a
        // null list.
        Intrinsics.checkNotNullParameter(videos, "<set-?>");
        // The field is set by reference, so the adapter and fragment now share one ArrayList, and
        // later changes to fragment.videos show up after the next notify.
        adapter.videos = videos;
        final VideoAdapter adapter2 = this.fragment.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ad");
            throw null;
        }
        adapter2.notifyDataSetChanged();
        // Returning false lets the SearchView finish its default close handling after this.
        return false;
    }
    
    public NewViQueryListener(final ZFrNewVi fragment) {
        this.fragment = fragment;
    }
}
