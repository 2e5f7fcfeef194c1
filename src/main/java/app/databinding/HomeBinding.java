/*
 * Gathers the home screen's views into public final fields so other code can reach them by name.
 * Unlike ActivityPlayerBinding it looks nothing up itself: the caller finds each view and passes
 * it in, and the constructor only stores the references. Once built the binding never changes, so
 * it stays tied to the views it was given.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of R.layout.z_fr_home, looked up by ZFrHome.
 */
public final class HomeBinding {
    public final ConstraintLayout root;
    public final ImageView btSettings;
    public final ImageView btShare;
    public final ImageView btUrl;
    public final LinearLayout frHomeBt1;
    public final LinearLayout frHomeBt2;
    public final LinearLayout frHomeBt3;
    public final LinearLayout frHomeBt4;
    /**
     * frHomeFoRv and frHomeSeRv are both RecyclerViews, so each must be handed the right adapter
     * by the caller.
     */
    public final RecyclerView frHomeFoRv;
    public final CardView frHomeRecent;
    public final TextView frHomeRecentDur;
    public final ImageView frHomeRecentIv;
    public final TextView frHomeRecentName;
    public final RecyclerView frHomeSeRv;
    public final TextView frHomeTv5;
    public final TextView frHomeTv8;
    public final TextView tvToolbar;
    public final TextView userName;
    public final NestedScrollView vb;
    public final SearchView viSearch;

    /**
     * Arguments are matched by position and many share a type (four LinearLayouts, two
     * RecyclerViews, several TextViews), so swapping two of the same type still compiles but binds
     * the wrong views; nothing here checks for null.
     */
    public HomeBinding(ConstraintLayout root, ImageView btSettings, ImageView btShare, ImageView btUrl, LinearLayout frHomeBt1,
                       LinearLayout frHomeBt2, LinearLayout frHomeBt3, LinearLayout frHomeBt4, RecyclerView frHomeFoRv,
                       CardView frHomeRecent, TextView frHomeRecentDur, ImageView frHomeRecentIv, TextView frHomeRecentName,
                       RecyclerView frHomeSeRv, TextView frHomeTv5, TextView frHomeTv8, TextView tvToolbar, TextView userName,
                       NestedScrollView vb, SearchView viSearch) {
        this.root = root;
        this.btSettings = btSettings;
        this.btShare = btShare;
        this.btUrl = btUrl;
        this.frHomeBt1 = frHomeBt1;
        this.frHomeBt2 = frHomeBt2;
        this.frHomeBt3 = frHomeBt3;
        this.frHomeBt4 = frHomeBt4;
        this.frHomeFoRv = frHomeFoRv;
        this.frHomeRecent = frHomeRecent;
        this.frHomeRecentDur = frHomeRecentDur;
        this.frHomeRecentIv = frHomeRecentIv;
        this.frHomeRecentName = frHomeRecentName;
        this.frHomeSeRv = frHomeSeRv;
        this.frHomeTv5 = frHomeTv5;
        this.frHomeTv8 = frHomeTv8;
        this.tvToolbar = tvToolbar;
        this.userName = userName;
        this.vb = vb;
        this.viSearch = viSearch;
    }
}
