/*
 * Shows videos in a RecyclerView grid whose column count follows the item width of the list or
 * grid mode chosen by VV. onCreateView connects the buttons, the search box and pull-to-refresh to
 * listener classes, starts the native banner load and triggers the first load. refreshVideos runs
 * AllViLoadRunnable on a one-shot executor after 300 ms. The ad appears as a placeholder item,
 * whose viPath is ADS, placed in the shared videos list, and playVideo removes it again before
 * giving the list to the player service. While the fragment is resumed, a local PLXR broadcast can
 * reload the list, and the broadcast always turns off the refresh spinner.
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
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.databinding.FrAllViBinding
import app.ui.adapter.MoViAdAdapter
import app.ui.listener.AllViLoadRunnable
import app.ui.listener.AllViQueryListener
import app.ui.listener.AllVideosMenuListener
import app.ui.listener.AllVideosSearchListener
import app.ui.listener.AllVideosToggleListener
import app.ui.listener.SortMenuClickListener
import app.ui.listener.VideoListRefresher
import app.ui.listener.ViewModeToggleListener
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.ac.AcPlayer
import selbevex.app.jas.playerx.mo.MoVi
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * All the device's videos (AllVideosLoader), sorted by SO and SM, as list or grid rows (VV), with
 * search, pull to refresh, a menu per video and the native banner ad as one more row.
 */
class ZFrAllViLi : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Code that uses binding!! must run while
     * the view exists.
     */
    @JvmField var binding: FrAllViBinding? = null
    /**
     * Replaced on each updateGridLayout call, together with the list's layout manager.
     */
    lateinit var adapter: MoViAdAdapter
    lateinit var nativeBannerAd: NativeBannerAd
    /**
     * The rows given to each new adapter. onAdLoaded inserts the placeholder directly into this
     * list and then notifies the adapter.
     */
    @JvmField var videos = ArrayList<MoVi>()
    var filteredVideos = ArrayList<MoVi>()
    /**
     * The item width passed to getColumnCount: 140 in grid mode and 240 in list mode. The value
     * 200 holds only until updateGridLayout runs.
     */
    var itemWidth = 200
    // List item that marks where the native ad is shown
    val adPlaceholder = MoVi()

    /**
     * Registered only between onResume and onPause.
     */
    val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // VideoListRefresher leaves the spinner on until the scan's broadcast comes back.
            if (intent!!.getBooleanExtra("NEW", false)) {
                refreshVideos()
            }
            binding!!.refresh.isRefreshing = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FrAllViBinding.bind(inflater, container, false)
        // The ADS path is what marks this item as the ad row. It is set before the ad load below
        // starts.
        adPlaceholder.viPath = "ADS"
        val activity = context as MainActivity
        binding!!.apply {
            refresh.setOnRefreshListener(VideoListRefresher(this@ZFrAllViLi))
            title.text = getString(R.string.all_videos)
            // Both icons as the toggles set them: the arrow from SM, the grid/list button the mode a
            // tap switches to.
            optionsButton.setImageDrawable(resources.getDrawable(if (activity.preferences.getBoolean("SM", true)) R.drawable.z_ic_arrow_up else R.drawable.z_ic_arrow_down, activity.theme))
            moreButton.setImageDrawable(resources.getDrawable(if (activity.preferences.getBoolean("VV", false)) R.drawable.z_ic_list_view else R.drawable.z_ic_grid_view, activity.theme))

            nativeBannerAd = NativeBannerAd(activity, "YOUR_PLACEMENT_ID")
            // The callbacks other than onAdLoaded do nothing, so a failed load simply adds no row.
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(object : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad?) {}
                override fun onError(ad: Ad?, adError: AdError?) {}
                override fun onAdLoaded(ad: Ad?) {
                    // The ad goes in as the fifth row, or last in shorter lists.
                    if (context != null) {
                        // With 10 videos the ad lands at index 4. With 3 videos it is appended at
                        // index 3. With exactly 4 videos both branches give index 4.
                        if (videos.size > 4) {
                            videos.add(4, adPlaceholder)
                            adapter.notifyItemInserted(4)
                        } else {
                            videos.add(adPlaceholder)
                            adapter.notifyItemInserted(videos.size - 1)
                        }
                    }
                }
                override fun onAdClicked(ad: Ad?) {}
                override fun onLoggingImpression(ad: Ad?) {}
            }).build())

            // Must come after nativeBannerAd is assigned, because the new adapter takes it and the
            // lateinit field would throw if it were still unset.
            updateGridLayout()
            moreButton.setOnClickListener(ViewModeToggleListener(this@ZFrAllViLi))
            optionsButton.setOnClickListener(AllVideosToggleListener(this@ZFrAllViLi))
            sortButton.setOnClickListener(SortMenuClickListener(this@ZFrAllViLi))
            refreshVideos()
            search.isSubmitButtonEnabled = true
            search.setOnQueryTextListener(AllVideosSearchListener(this@ZFrAllViLi))
            search.setOnCloseListener(AllViQueryListener(this@ZFrAllViLi))
        }
        return binding!!.root
    }

    fun refreshVideos() {
        // Each call creates its own single-thread executor, so overlapping refreshes run on
        // separate threads.
        binding!!.refresh.isRefreshing = true
        // shutdown lets the scheduled load run, then ends the executor's thread.
        ScheduledThreadPoolExecutor(1).also { it.schedule(AllViLoadRunnable(this), 300L, TimeUnit.MILLISECONDS) }.shutdown()
    }

    fun playVideo(video: MoVi) {
        val activity = context as MainActivity
        // If no player service is connected, the tap does nothing.
        activity.playerService?.let { player ->
            // The playlist is the list without the ad row, so currentIndex counts only videos.
            player.playlist.clear()
            player.playlist.addAll(videos)
            player.playlist.remove(adPlaceholder)
            player.currentIndex = player.playlist.indexOf(video)
            // Points the MediaPlayer at the activity's surface, when there is one, before playback
            // restarts.
            activity.surface?.let { player.mediaPlayer?.setSurface(it) }
            player.restartPlayback()
            // When overlayShown is true, only playback restarts and no player screen opens.
            if (!player.overlayShown) {
                // ER true opens the full-screen AcPlayer. The default false expands MainActivity's
                // bottom sheet instead.
                if (activity.preferences.getBoolean("ER", false)) {
                    startActivity(Intent(activity, AcPlayer::class.java))
                } else {
                    activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    /** Builds the adapter with the rows VV names and the column count that fits their width. */
    fun updateGridLayout() {
        val activity = context as MainActivity
        val grid = activity.preferences.getBoolean("VV", false)
        itemWidth = if (grid) 140 else 240
        adapter = MoViAdAdapter(
            videos, activity,
            if (grid) R.layout.list_ro_gr else R.layout.list_ro_li,
            if (grid) R.layout.list_ro_gr_ads_p else R.layout.list_ro_li_ads_p,
            if (grid) R.layout.list_ro_gr_ads_c else R.layout.list_ro_li_ads_c,
            nativeBannerAd
        ) { isPlay: Boolean, view: View, video: MoVi ->
            if (isPlay) playVideo(video) else showVideoMenu(view, video)
        }
        // Keeps up to 20 off-screen rows before they go to the recycled pool.
        binding!!.list.setItemViewCacheSize(20)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding!!.list.isDrawingCacheEnabled = true
            binding!!.list.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        }
        // The column count comes from MainActivity for the chosen width. The layout manager is
        // replaced, not updated.
        binding!!.list.layoutManager = GridLayoutManager(activity, activity.getColumnCount(itemWidth))
        binding!!.list.adapter = adapter
    }

    fun showVideoMenu(view: View, video: MoVi) {
        val popupMenu = PopupMenu(context as MainActivity, view)
        popupMenu.menuInflater.inflate(R.menu.m_vi_mo, popupMenu.menu)
        // Actions for the picked menu item go to AllVideosMenuListener along with the tapped
        // video.
        popupMenu.setOnMenuItemClickListener(AllVideosMenuListener(this, video))
        popupMenu.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views after they are destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Receives only broadcasts sent through LocalBroadcastManager with the action PLXR.
        LocalBroadcastManager.getInstance(context as MainActivity).registerReceiver(refreshReceiver, IntentFilter("PLXR"))
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(context as MainActivity).unregisterReceiver(refreshReceiver)
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the column count for the new screen width and rebuilds the adapter.
        updateGridLayout()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
