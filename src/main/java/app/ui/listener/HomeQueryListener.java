/*
 * When the home SearchView closes, hides the frHomeSeRv list in the ZFrHome binding. It then
 * returns false so the SearchView still runs its own close handling.
 */
package app.ui.listener;

import android.view.View;
import androidx.appcompat.widget.SearchView;

import app.databinding.HomeBinding;
import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.fra.ZFrHome;

public final class HomeQueryListener implements SearchView.OnCloseListener
{
    public final ZFrHome fragment;
    
    @Override
    public final boolean onClose() {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        final HomeBinding binding = this.fragment.binding;
        // Throws if the fragment's view has been destroyed instead of touching a stale layout.
        Intrinsics.checkNotNull(binding);
        // View.GONE hides the search panel, so it takes no layout space.
        binding.frHomeSeRv.setVisibility(View.GONE);
        return false;
    }
    
    public HomeQueryListener(final ZFrHome fragment) {
        this.fragment = fragment;
    }
}
