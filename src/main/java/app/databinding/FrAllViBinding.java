/*
 * Inflates the z_fr_all_vi layout and exposes its root and seven child views as final fields, so
 * callers do not repeat lookups. bind inflates the layout, attaches it to the parent only when
 * asked, then looks up each child by id in a fixed order. Before each lookup it records the id
 * being sought. The first lookup that returns null ends the chain, and that id's resource name
 * goes into a NullPointerException, so a layout missing several views reports only the first one
 * in that order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import selbevex.app.jas.playerx.R;

public final class FrAllViBinding
{
    public final ConstraintLayout root;
    public final ImageView moreButton;
    public final ImageView optionsButton;
    public final ImageView sortButton;
    public final RecyclerView list;
    public final SwipeRefreshLayout refresh;
    public final TextView title;
    public final SearchView search;
    
    public static FrAllViBinding bind(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating with attachToRoot false still gives the view layout params from viewGroup but
        // does not add it, so it is attached only by the addView below and never twice. viewGroup
        // must be non-null when attachToParent is true.
        final View inflate = layoutInflater.inflate(R.layout.z_fr_all_vi, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.bt_v_m;
        // Worked case: if bt_v_m is found but bt_v_o is not, missingId already holds R.id.bt_v_o
        // when the nested checks fall through, so the message names that id.
        final ImageView imageView = inflate.findViewById(R.id.bt_v_m);
        if (imageView != null) {
            missingId = R.id.bt_v_o;
            final ImageView imageView2 = inflate.findViewById(R.id.bt_v_o);
            if (imageView2 != null) {
                missingId = R.id.bt_v_so;
                final ImageView imageView3 = inflate.findViewById(R.id.bt_v_so);
                if (imageView3 != null) {
                    missingId = R.id.fr_vi_li_rv;
                    final RecyclerView recyclerView = inflate.findViewById(R.id.fr_vi_li_rv);
                    if (recyclerView != null) {
                        missingId = R.id.fr_vi_li_srv;
                        final SwipeRefreshLayout swipeRefreshLayout = inflate.findViewById(R.id.fr_vi_li_srv);
                        if (swipeRefreshLayout != null) {
                            missingId = R.id.tv_toolbar;
                            final TextView textView = inflate.findViewById(R.id.tv_toolbar);
                            if (textView != null) {
                                missingId = R.id.vi_search;
                                final SearchView searchView = inflate.findViewById(R.id.vi_search);
                                if (searchView != null) {
                                    // The cast assumes the layout's root element is a
                                    // ConstraintLayout; any other root type throws
                                    // ClassCastException here.
                                    return new FrAllViBinding((ConstraintLayout)inflate, imageView, imageView2, imageView3, recyclerView, swipeRefreshLayout, textView, searchView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName turns the numeric id into
        // its package:type/name form for the message.
        final String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    public FrAllViBinding(final ConstraintLayout constraintLayout, final ImageView bt_v_m, final ImageView bt_v_o, final ImageView bt_v_s, final RecyclerView fr_vi_li_rv, final SwipeRefreshLayout fr_vi_li_srv, final TextView tv_toolbar, final SearchView vi_search) {
        this.root = constraintLayout;
        this.moreButton = bt_v_m;
        this.optionsButton = bt_v_o;
        this.sortButton = bt_v_s;
        this.list = fr_vi_li_rv;
        this.refresh = fr_vi_li_srv;
        this.title = tv_toolbar;
        this.search = vi_search;
    }
}
