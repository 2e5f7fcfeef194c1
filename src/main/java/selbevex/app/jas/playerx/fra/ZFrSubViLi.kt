/*
 * Shows videos in a grid that uses grid or list item layouts, and puts a native banner ad
 * placeholder among the items once the ad loads. refreshVideos turns on the refresh spinner and
 * schedules SubViLoadRunnable. While the fragment is resumed, a local broadcast "PLXR" stops the
 * spinner and, when it carries "NEW", loads again. A play tap copies the videos, minus the
 * placeholder, into the player service playlist and starts playback. Another tap opens a per-video
 * popup menu. Sorting, search, refresh and the two toggles are handled by listener classes that
 * are given the fragment.
 */
package selbevex.app.jas.playerx.fra

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.google.android.material.bottomsheet.BottomSheetBehavior

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import app.databinding.FrAllViBinding
import app.ui.adapter.MoViAdAdapter
import app.ui.listener.ListGridToggleListener
import app.ui.listener.SubVideosSortMenuClickListener
import app.ui.listener.SubVideoMenuListener
import app.ui.listener.SubViLoadRunnable
import app.ui.listener.SubViQueryListener
import app.ui.listener.SubViewsSearchListener
import app.ui.listener.SubVideosRefreshListener
import app.ui.listener.SubVideosToggleListener

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.ac.AcPlayer
import selbevex.app.jas.playerx.mo.MoVi

class ZFrSubViLi : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; refreshVideos and the receiver
     * dereference it with !!.
     */
    @JvmField var binding: FrAllViBinding? = null
    lateinit var adapter: MoViAdAdapter
    lateinit var nativeBannerAd: NativeBannerAd
    /**
     * Shared with MoViAdAdapter and copied into the player playlist, and it may hold
     * adPlaceholder.
     */
    @JvmField var videos = ArrayList<MoVi>()
    /**
     * setupList sets this to 140 for grid items or 240 for list items, and it is passed to
     * getColumnCount; 200 lasts only until setupList runs.
     */
    var itemWidth = 200
    // List item that marks where the native ad is shown
    val adPlaceholder = MoVi()


    /**
     * Registered in onResume and unregistered in onPause, so it only receives while the fragment
     * is resumed.
     */
    val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only a true "NEW" extra triggers a reload, but the spinner is stopped in either
            // case.
            if (intent!!.getBooleanExtra("NEW", false)) {
                refreshVideos()
                (activity as MainActivity).showToast("Recivied")
            }
            binding!!.refresh.setRefreshing(false)
        }
    }

    var filteredVideos = ArrayList<MoVi>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FrAllViBinding.bind(inflater, container, false)
        val view = this.binding!!.root
        setHasOptionsMenu(true)
        // The placeholder's path is set to "ADS" every time the view is created.
        adPlaceholder.viPath = "ADS"

        binding!!.apply {

            refresh.setOnRefreshListener(SubVideosRefreshListener(this@ZFrSubViLi))
            title.text = ((context as MainActivity).currentName)

            // The "VIO" preference chooses the down or the up arrow for optionsButton.
            if((context as MainActivity).preferences.getBoolean("VIO", false))
            optionsButton.setImageDrawable(
                resources.getDrawable(
                    R.drawable.z_ic_arrow_down,
                    (context as MainActivity).getTheme()
                )
            )
            else optionsButton.setImageDrawable(
                resources.getDrawable(
                    R.drawable.z_ic_arrow_up,
                    (context as MainActivity).getTheme()
                )
            )


            // "VV" also makes setupList use the grid layouts, so in grid mode this button shows
            // the list-view icon, and the grid icon otherwise.
            if((context as MainActivity).preferences.getBoolean("VV", false))
            moreButton.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.z_ic_list_view,
                        (context as MainActivity).getTheme()
                    )
                ) else moreButton.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.z_ic_grid_view,
                        (context as MainActivity).getTheme()
                    )
                )

            // The ad must be created before setupList, because both adapters take it and the field
            // is lateinit.
            nativeBannerAd= NativeBannerAd(context, "YOUR_PLACEMENT_ID")
            val nativeAdListener: NativeAdListener= object : NativeAdListener {
                override fun onMediaDownloaded(ad:  Ad) {}

                override fun onError(ad:  Ad, adError:  AdError) {}

                // Native ad is loaded and ready to be displayed
                override fun onAdLoaded(ad:  Ad) {
                    // If the fragment has been detached, the ad result is ignored.
                    if (context == null) { return }
                    // With more than four videos the placeholder becomes the fifth item; for 10
                    // videos it goes in at index 4, making 11. With four or fewer it is appended;
                    // for 3 videos it lands at index 3.
                    if (videos.size > 4) {
                        videos.add(4, adPlaceholder)
                        adapter.notifyItemInserted(4)
                    }else {
                        videos.add(adPlaceholder)
                        adapter.notifyItemInserted(videos.size - 1)
                    }
                }

                override fun onAdClicked(ad:  Ad) {
                    // Native ad clicked
                }

                override fun onLoggingImpression(ad:  Ad) {
                    // Native ad impression
                }
            }

            // Request an ad
            nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                    .withAdListener(nativeAdListener)
                    .build())

            // Creates the adapter that onAdLoaded later notifies.
            setupList()


            moreButton.setOnClickListener(ListGridToggleListener(this@ZFrSubViLi))
            optionsButton.setOnClickListener(SubVideosToggleListener(this@ZFrSubViLi))
            refreshVideos()
            this.sortButton.setOnClickListener(SubVideosSortMenuClickListener(this@ZFrSubViLi))
            search.apply {
                setSubmitButtonEnabled(true)
                setOnQueryTextListener(SubViewsSearchListener(this@ZFrSubViLi))
                setOnCloseListener(SubViQueryListener(this@ZFrSubViLi))
            }
        }

        return view

    }

    /**
     * Shows the spinner now; the receiver's onReceive turns it off.
     */
    fun refreshVideos() {

        binding!!.refresh.setRefreshing(true)

        // Each call creates its own single-thread executor and runs SubViLoadRunnable 300 ms
        // later; shutdown then ends its thread.
        ScheduledThreadPoolExecutor(1).also { it.schedule(
            SubViLoadRunnable(this@ZFrSubViLi),
            300L,
            TimeUnit.MILLISECONDS
        ) }.shutdown()

    }

    /**
     * Plays one video and then shows the player either as AcPlayer or in the expanded bottom
     * sheet.
     */
    fun playVideo(video: MoVi) {
        val playerService=(context as MainActivity).playerService!!
        // The playlist is replaced by a copy of `videos` with the placeholder removed.
        playerService.playlist.clear()
        playerService.playlist.addAll(videos)
        if(playerService.playlist.contains(adPlaceholder))
            playerService.playlist.remove(adPlaceholder)
        // The index is taken from the playlist, not from `videos`. For example, with the
        // placeholder at index 3, the video at index 4 in `videos` becomes index 3 here. A video
        // that is not found gives -1.
        playerService.currentIndex = playerService.playlist.indexOf(video)
        (context as MainActivity).surface?.let{
            playerService.mediaPlayer?.setSurface(
                it
            )
        }
        playerService.restartPlayback()
        // While the overlay is shown, neither AcPlayer nor the bottom sheet is opened.
        if(playerService.overlayShown){
            return
        }
        // "ER" chooses between starting AcPlayer and expanding the bottom sheet.
        if((context as MainActivity).preferences.getBoolean("ER", false))
        startActivity(Intent(context as MainActivity, AcPlayer::class.java))
        else(context as MainActivity).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun setupList() {
        binding!!.apply {
            // "VV" true selects the grid row layouts and width 140, and false selects the list
            // layouts and width 240. Both adapters use the same callback: a play tap plays the
            // video, and any other tap opens its menu.
            adapter= if((context as MainActivity).preferences.getBoolean("VV",false)) {
                itemWidth=140
                MoViAdAdapter(
                    videos,
                    context as MainActivity,  R.layout.list_ro_gr,
                    R.layout.list_ro_gr_ads_p, R.layout.list_ro_gr_ads_c,
                    nativeBannerAd,
                    { isPlay: Boolean, view: View, videoEntity: MoVi ->
                        if(isPlay)
                            playVideo(videoEntity)
                        else showVideoMenu(this@ZFrSubViLi, view, videoEntity)
                    })
            } else {
                itemWidth=240
                MoViAdAdapter(
                    videos,
                    context as MainActivity,  R.layout.list_ro_li,
                    R.layout.list_ro_li_ads_p, R.layout.list_ro_li_ads_c,
                    nativeBannerAd,
                    { isPlay: Boolean, view: View, videoEntity: MoVi ->
                        if(isPlay)
                            playVideo(videoEntity)
                        else showVideoMenu(this@ZFrSubViLi, view, videoEntity)
                    })
            }
            // Keeps up to 20 item views cached off screen.
            list.setItemViewCacheSize(20)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                list.isDrawingCacheEnabled = true
                list.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            }
        }
        // The column count comes from the activity for the item width chosen above. It is worked
        // out again on each call, including after a configuration change.
        val spanCount=(context as MainActivity).getColumnCount(itemWidth)
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        binding!!.list.setLayoutManager(gridLayoutManager)
        binding!!.list.setAdapter(adapter)
    }

    companion object {
        const val zero = 0
        /**
         * Static helper that takes the fragment explicitly, because a companion object has no
         * fragment instance of its own.
         */
        private fun showVideoMenu(
            fragment: ZFrSubViLi,
            view: View,
            videoEntity: MoVi
        ) {
            val mainActivity = fragment.context as MainActivity
            val popupMenu = PopupMenu(mainActivity, view)
            popupMenu.menuInflater.inflate(R.menu.m_vi_mo, popupMenu.menu)
            // SubVideoMenuListener is given the fragment and the video that was tapped.
            popupMenu.setOnMenuItemClickListener(SubVideoMenuListener(fragment, videoEntity))
            popupMenu.show()
        }
    }

    override fun onDestroy() {
        nativeBannerAd.destroy()
        super.onDestroy()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the views are not held once they are gone; onPause has already unregistered
        // the receiver before this runs.
        binding = null
        nativeBannerAd.destroy()
    }

    /**
     * Listens for "PLXR" broadcasts on the activity's LocalBroadcastManager; this pairs with
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(
            (context
                    as MainActivity)
        ).registerReceiver(this.refreshReceiver, IntentFilter("PLXR"))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the adapter and the grid so the item width and column count match the new
        // configuration.
        setupList()
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance((context as MainActivity)).unregisterReceiver(refreshReceiver)
        super.onPause()
    }
}
