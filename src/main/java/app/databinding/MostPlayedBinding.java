/*
 * Keeps five views of the most-played screen as public final fields, stored under readable names
 * and never reassigned.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the views of R.layout.z_fr_most_played_vi, which ZFrMostPlayedVi looks up itself.
 */
public final class MostPlayedBinding
{
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final SearchView searchView;
    public final TextView textView;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Arguments map by position: fr_3_iv_1 to imageView, fr_3_rv to recyclerView, fr_3_se to
     * searchView, fr_3_tv_1 to textView, fr_vi_li_srv to swipeRefresh.
     */
    public MostPlayedBinding(final ConstraintLayout root, final ImageView fr_3_iv_1, final RecyclerView fr_3_rv, final SearchView fr_3_se, final TextView fr_3_tv_1, final SwipeRefreshLayout fr_vi_li_srv) {
        this.imageView = fr_3_iv_1;
        this.recyclerView = fr_3_rv;
        this.searchView = fr_3_se;
        this.textView = fr_3_tv_1;
        this.swipeRefresh = fr_vi_li_srv;
    }
}
