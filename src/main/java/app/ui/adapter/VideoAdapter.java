/*
 * Shows one list that mixes video rows and native banner ad rows. Any entry whose path equals
 * "ADS" is drawn with the single NativeBannerAd. All other entries get a thumbnail, a name, a
 * duration and a "new" badge. getItemViewType, onCreateViewHolder and onBindViewHolder must agree
 * on type 1: the first picks it, the second inflates adsRes or itemRes for it, and the third casts
 * to AdHolder or ItemHolder. The badge depends on an ObjectBox query against stored MoVi records
 * that is run on each bind. Taps on a video row are passed on to the Function3 listener.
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

import com.bumptech.glide.Glide;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Objects;

import app.player.listeners.AppStore;
import app.db.MoViEntityInfo;
import app.format.DurationFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.mo.MoVi;

public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not final, so the whole list can be replaced. Callers must then notify the adapter, or the
     * count and the binds will go out of step.
     */
    public ArrayList<MoVi> videos;
    public final Context context;
    public final int itemRes;
    public final int adsRes;
    public final int adLayoutRes;
    public final Function3<Boolean, View, MoVi, Unit> listener;
    public final int adViewType;
    public final NativeBannerAd ads;
    public final Box<MoVi> box;

    @SuppressWarnings("unchecked")
    public VideoAdapter(ArrayList<MoVi> list, Context context, int itemRes, int adsRes, int adLayoutRes,
            NativeBannerAd ads, Function3<? super Boolean, ? super View, ? super MoVi, Unit> listener) {
        super();
        videos = list;
        this.context = context;
        this.itemRes = itemRes;
        this.adsRes = adsRes;
        this.adLayoutRes = adLayoutRes;
        this.listener = (Function3<Boolean, View, MoVi, Unit>) listener;
        // Set to 1 so it differs from the default 0 that super.getItemViewType returns for video
        // rows.
        adViewType = 1;
        this.ads = ads;
        // AppStore.boxStore must already be open before this constructor runs, because the box is
        // taken from it.
        box = AppStore.boxStore.boxFor(MoVi.class);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == adViewType) {

            AdHolder adHolder = (AdHolder) holder;
            // Keeps this holder out of the recycled pool, so its ad container is never handed to a
            // video row.
            adHolder.setIsRecyclable(false);
            // The one ad object is registered again on each bind, so its earlier view is
            // unregistered first.
            ads.unregisterView();

            // Add the Ad view into the ad container.
            NativeAdLayout nativeAdLayout = (NativeAdLayout) adHolder.adView.findViewById(R.id.fra_na_ads);
            // Inflated without attaching to the parent, because addView below attaches it after
            // the old children are removed.
            View adView = LayoutInflater.from(context).inflate(adLayoutRes, nativeAdLayout, false);
            // A holder bound again drops its earlier copy first.
            nativeAdLayout.removeAllViews();
            nativeAdLayout.addView(adView);

            RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);

            // Add the AdOptionsView
            AdOptionsView adOptionsView = new AdOptionsView(context, ads, nativeAdLayout);
            // Cleared before the options view is added, so the container holds only one options
            // view.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            // Display the ad icon.
            MediaView nativeAdIcon = (MediaView) adView.findViewById(R.id.native_icon_view);
            View nativeAdCallToAction = adView.findViewById(R.id.ro_a_p);

            // Set the Text.
            nativeAdSocialContext.setSelected(true);
            nativeAdTitle.setSelected(true);
            // INVISIBLE, not GONE, keeps the button's space in the layout when there is no call to
            // action.
            nativeAdCallToAction.setVisibility(ads.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            nativeAdTitle.setText(ads.getAdvertiserName());
            nativeAdSocialContext.setText(ads.getAdSocialContext());

            // Register the Title and CTA button to listen for clicks.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Only the title and the call-to-action view react to clicks. The media view shows the
            // ad icon.
            ads.registerViewForInteraction(
                    adView,
                    nativeAdIcon,
                    clickableViews
            );

        } else {

            ItemHolder itemHolder = (ItemHolder) holder;
            MoVi video = videos.get(position);
            Glide.with(context).load(video.getViPath()).thumbnail(0.01f)
                    .placeholder(R.drawable.ic_mo).into(itemHolder.icon);

            itemHolder.title.setText(video.getViName());
            itemHolder.title.setSelected(true);
            // Duration is in milliseconds. For example, 125,000 ms shows as "02:05 ".
            itemHolder.subtitle.setText(DurationFormatter.INSTANCE.formatDuration(video.getViDur()));

            // Looks for a stored MoVi with the same video id. Zero matches means the video has no
            // stored record, so the badge is shown. One or more matches hides it.
            QueryBuilder<MoVi> queryBuilder = box.query();
            queryBuilder.equal(MoViEntityInfo.videoIdProperty, video.getViId());
            Query<MoVi> query = queryBuilder.build();
            itemHolder.newBadge.setVisibility(query.count() > 0L ? View.GONE : View.VISIBLE);
            // The first argument tells the listener which view was tapped: false for the menu
            // button, true for the row panel.
            itemHolder.menuButton.setOnClickListener(new ListOffClickListener(this, itemHolder, video));
            itemHolder.panel.setOnClickListener(new ListOnClickListener(this, itemHolder, video));

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Objects.equals means a null path counts as a video row and does not throw.
        String path = videos.get(position).getViPath();
        if (Objects.equals(path, "ADS")) {
            return adViewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == adViewType) {
            // Ad rows use the adsRes container. The ad content is inflated from adLayoutRes later,
            // on bind.
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(adsRes, parent, false));
        } else {
            return new ItemHolder(
                    LayoutInflater.from(parent.getContext()).inflate(itemRes, parent, false)
            );
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Caches the views of a video row, looked up by id in the itemRes layout.
     */
    public final class ItemHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public TextView subtitle;
        public View panel;
        public ImageView menuButton;
        public ImageView newBadge;

        public ItemHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.ro_a_na);
            icon = (ImageView) view.findViewById(R.id.ro_a_iv);
            subtitle = (TextView) view.findViewById(R.id.ro_a_ti);
            panel = view.findViewById(R.id.ro_a_p);
            menuButton = (ImageView) view.findViewById(R.id.ro_a_mo);
            newBadge = (ImageView) view.findViewById(R.id.ro_new);
        }
    }

    /**
     * Keeps the root view of the inflated adsRes so that binding can find the ad container inside
     * it.
     */
    public final class AdHolder extends RecyclerView.ViewHolder {
        public final View adView;

        public AdHolder(View adView) {
            super(adView);
            this.adView = adView;
        }
    }

}
