/*
 * Binds a list of MoVi entries to two kinds of rows, video rows and native banner ad rows, chosen
 * per position by whether the entry's path equals "ADS". getItemViewType drives both
 * onCreateViewHolder, which inflates itemLayoutRes or adsRes, and onBindViewHolder, which casts
 * the holder to match. Every ad row shares one NativeBannerAd, which is unregistered and
 * registered again on each ad bind. Video rows load a thumbnail with Glide and send taps on the
 * menu button or the panel to one callback with false or true.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.format.DurationFormatter;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.mo.MoVi;

public final class MoViAdAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NotNull
    public ArrayList<MoVi> list;

    public final Context context;

    /**
     * Layout for video rows; it must contain the ids MoViViewHolder looks up.
     */
    public final int itemLayoutRes;

    /**
     * Layout for ad rows; it must contain a NativeAdLayout with id fra_na_ads.
     */
    public final int adsRes;

    /**
     * Fixed at 1 in the constructor, while video rows use view type 0.
     */
    public final int adViewType;

    public final int adLayoutRes;

    /**
     * Shared by all ad rows; because each ad bind unregisters it before registering new content,
     * only the last bound ad row stays registered.
     */
    public final NativeBannerAd nativeBannerAd;

    public final Function3<Boolean, View, MoVi, Unit> listener;

    @SuppressWarnings("unchecked")
    public MoViAdAdapter(@NotNull ArrayList<MoVi> list, @NotNull Context context, int itemLayoutRes, int adsRes, int adLayoutRes,
                         NativeBannerAd nativeBannerAd, Function3<? super Boolean, ? super View, ? super MoVi, Unit> listener
    ) {
        super();
        this.list = list;
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        this.adsRes = adsRes;
        this.adLayoutRes = adLayoutRes;
        this.listener = (Function3<Boolean, View, MoVi, Unit>) listener;
        this.adViewType = 1;
        this.nativeBannerAd = nativeBannerAd;
    }

    /**
     * Replaces the backing list without notifying, so the caller must call a notify method for the
     * rows to change.
     */
    public final void setList(@NotNull ArrayList<MoVi> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    // Entries whose path is "ADS" are placeholders for a native ad
    @Override
    public int getItemViewType(int position) {
        String path = this.list.get(position).getViPath();
        // A path of "ADS" gives 1 and inflates adsRes; any other path, null included, gives 0.
        return Intrinsics.areEqual(path, "ADS") ? this.adViewType : 0;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == this.adViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(this.adsRes, parent, false);
            holder = this.new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutRes, parent, false);
            holder = this.new MoViViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, int position) {
        // The cast below relies on this check agreeing with the view type the holder was created
        // for.
        if (getItemViewType(position) == this.adViewType) {
            final AdViewHolder nH = (AdViewHolder)holder;
            // Ad holders are kept out of the recycle pool, so an ad holder is never reused for a
            // video position.
            nH.setIsRecyclable(false);
            // Detaches the shared ad from whichever row registered it last, before this row
            // registers it.
            nativeBannerAd.unregisterView();
            View adView = nH.adView;
            NativeAdLayout nativeAdLayout = (NativeAdLayout) adView.findViewById(R.id.fra_na_ads);
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Inflated with the ad layout as parent for its layout params, but not attached until
            // addView below.
            View adContent = inflater.inflate(this.adLayoutRes, nativeAdLayout, false);
            // A holder bound again drops its earlier copy first.
            nativeAdLayout.removeAllViews();
            nativeAdLayout.addView(adContent);
            RelativeLayout adOptionsContainer = (RelativeLayout) adContent.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsViewFb = new AdOptionsView(
                    this.context,
                    nativeBannerAd,
                    nativeAdLayout
            );
            // Clearing first keeps a single AdOptionsView at index 0 when the holder is bound
            // again.
            adOptionsContainer.removeAllViews();
            adOptionsContainer.addView(adOptionsViewFb, 0);
            TextView nativeAdTitle = (TextView) adContent.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = (TextView) adContent.findViewById(R.id.native_ad_social_context);
            MediaView nativeAdIconView = (MediaView) adContent.findViewById(R.id.native_icon_view);
            View callToActionView = adContent.findViewById(R.id.ro_a_p);

            // Selecting a TextView is what starts marquee scrolling when its ellipsize mode is
            // marquee.
            nativeAdSocialContext.setSelected(true);
            nativeAdTitle.setSelected(true);
            // Without a call to action the button is INVISIBLE, so it hides but keeps its space.
            callToActionView.setVisibility(
                    !nativeBannerAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE
            );

            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            // Only the title and the call-to-action view respond to ad clicks; the icon is passed
            // as the ad's media view.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(callToActionView);
            nativeBannerAd.registerViewForInteraction(
                    adContent,
                    nativeAdIconView,
                    clickableViews
            );
        } else {
            MoViAdAdapter.MoViViewHolder nH = (MoViViewHolder)holder;
            MoVi movie = this.list.get(position);
            // thumbnail(0.01F) first shows a copy at one percent of full size, and ic_mo is shown
            // until a load finishes.
            com.bumptech.glide.Glide.with(this.context)
                    .load(movie.getViPath())
                    .thumbnail(0.01F).placeholder(R.drawable.ic_mo)
                    .into(nH.imageView);
            nH.title.setText(movie.getViName());
            nH.title.setSelected(true);
            nH.text.setText(DurationFormatter.INSTANCE.formatDuration(movie.getViDur()));
            // The menu button and the panel report to the same listener with false and true
            // respectively, so each tap area can be told apart.
            nH.menuButton.setOnClickListener(new MediaOffClickListener(this, nH, movie));
            nH.panel.setOnClickListener(new MediaOnClickListener(this, nH, movie));
        }
    }

    /**
     * Holds only the inflated ad row root; its content is built during each bind.
     */
    public final class AdViewHolder
            extends RecyclerView.ViewHolder {

        public final View adView;

        public AdViewHolder(@NotNull View view) {
            super(view);
            this.adView = view;
        }
    }

    public final class MoViViewHolder
            extends RecyclerView.ViewHolder {

        @NotNull
        public TextView title;

        @NotNull
        public ImageView imageView;

        @NotNull
        public TextView text;

        @NotNull
        public View panel;

        @NotNull
        public ImageView menuButton;

        /**
         * Each id must be present in itemLayoutRes with the matching widget type, or the cast
         * throws or the field stays null.
         */
        public MoViViewHolder(@NotNull View view) {
            super(view);
            View found = view.findViewById(R.id.ro_a_na);
            this.title = (TextView)found;
            found = view.findViewById(R.id.ro_a_iv);
            this.imageView = (ImageView)found;
            found = view.findViewById(R.id.ro_a_ti);
            this.text = (TextView)found;
            found = view.findViewById(R.id.ro_a_p);
            this.panel = found;
            found = view.findViewById(R.id.ro_a_mo);
            this.menuButton = (ImageView)found;
        }
    }
}
