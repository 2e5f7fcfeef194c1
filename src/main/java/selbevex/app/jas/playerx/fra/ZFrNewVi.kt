/*
 * Shows a refreshable, searchable list of videos with one native banner ad row inserted into it,
 * and starts playback when a row is tapped. onCreateView sets the icons, creates and loads the ad,
 * wires the listeners, schedules a delayed load through NewViLoadRunnable and then builds the
 * adapter in updateLayout. The videos list is shared state: the adapter is built with it, the ad
 * callback inserts the ad row into it, and playVideo copies it into the player's playlist without
 * that row. While the fragment is resumed, a local "PLXR" broadcast can trigger another load.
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
import app.ui.adapter.VideoAdapter
import app.ui.listener.NewVideoMenuListener
import app.ui.listener.NewVideoPopupListener
import app.ui.listener.NewViQueryListener
import app.ui.listener.NewViLoadRunnable
import app.ui.listener.NewViewsRefreshListener
import app.ui.listener.NewViewsSearchListener
import app.ui.listener.SortArrowToggleListener
import app.ui.listener.NewVideosViewModeToggleListener
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.ac.AcPlayer
import selbevex.app.jas.playerx.mo.MoVi
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ZFrNewVi : Fragment() {
    private var _binding: FrAllViBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    val binding: FrAllViBinding get() = _binding!!
    /**
     * The same list object is handed to VideoAdapter, copied into the player playlist, and grown
     * by onAdLoaded, so it may hold adPlaceholder among real videos.
     */
    @JvmField var videos = ArrayList<MoVi>()
    /**
     * Set to 140 for grid and 240 for list by updateLayout and passed to getColumnCount; 200 holds
     * only until the first updateLayout call.
     */
    private var itemWidth = 200

    // Placeholder entry marking the position of the native ad row in the list
    private val adPlaceholder = MoVi()
    /**
     * Must be assigned in onCreateView before updateLayout, which passes it to every new adapter.
     */
    private lateinit var nativeBannerAd: NativeBannerAd
    lateinit var adapter: VideoAdapter
    private val refreshReceiver = RefreshReceiver()
    var cachedVideos = ArrayList<MoVi>()

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts only reach it while the
     * fragment is resumed.
     */
    inner class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A reload happens only when the "NEW" extra is true; without it the receiver only
            // stops the refresh spinner and shows the toast.
            if (intent!!.getBooleanExtra("NEW", false)) {
                refreshVideos()
            }
            binding.refresh.isRefreshing = false
            (this@ZFrNewVi.context as MainActivity).showToast("Recivied")
        }
    }

    /**
     * Clicks on the inflated m_vi_mo menu go to NewVideoMenuListener, which gets the given
     * fragment and video.
     */
    private fun showVideoMenu(fragment: ZFrNewVi, anchorView: View, video: MoVi) {
        val mainActivity = fragment.context as MainActivity
        val popupMenu = PopupMenu(mainActivity, anchorView)
        popupMenu.menuInflater.inflate(R.menu.m_vi_mo, popupMenu.menu)
        val listener = NewVideoMenuListener(fragment, video)
        popupMenu.setOnMenuItemClickListener(listener)
        popupMenu.show()
    }

    fun refreshVideos() {
        binding.refresh.isRefreshing = true
        // Each call creates its own single-thread executor. The load runs on that worker thread
        // after a 300 ms delay, and shutdown then ends the thread.
        val executor = ScheduledThreadPoolExecutor(1)
        executor.schedule(NewViLoadRunnable(this), 300, TimeUnit.MILLISECONDS)
        executor.shutdown()
    }

    fun playVideo(video: MoVi) {
        val activity = context as MainActivity
        // Nothing happens when playerService is null.
        activity.playerService?.let { player ->
            player.playlist.clear()
            player.playlist.addAll(videos)
            // The ad row is removed from the copy, so the player never receives it. Only the first
            // occurrence is removed.
            if (player.playlist.contains(adPlaceholder)) player.playlist.remove(adPlaceholder)
            // The index is looked up in the trimmed playlist, not in videos. For example, with
            // videos [a,b,c,d,AD,e], tapping e gives playlist [a,b,c,d,e] and index 4 rather than
            // 5.
            player.currentIndex = player.playlist.indexOf(video)
            // The surface is attached before restartPlayback so the restarted video renders into
            // it.
            activity.surface?.let { player.mediaPlayer?.setSurface(it) }
            player.restartPlayback()
            // When the overlay is not shown, the "ER" preference chooses between opening AcPlayer
            // and expanding the bottom sheet.
            if (!player.overlayShown) {
                if (activity.preferences.getBoolean("ER", false)) {
                    startActivity(Intent(activity, AcPlayer::class.java))
                } else {
                    activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    /**
     * Builds a new adapter on every call, so a view-mode change or rotation replaces the old one.
     * The "VV" preference picks the grid or list row and ad layouts.
     */
    fun updateLayout() {
        val isGridView = (context as MainActivity).preferences.getBoolean("VV", false)
        if (isGridView) {
            adapter = VideoAdapter(
                videos,
                context as MainActivity,
                R.layout.z_list_ro_gr_new,
                R.layout.list_ro_gr_ads_p,
                R.layout.list_ro_gr_ads_c,
                nativeBannerAd
            ) { isClick, view, video ->

                if (isClick) {
                    // The adapter callback's boolean separates a tap, which plays, from the other
                    // action, which opens the popup menu.
                    playVideo(video)
                } else {
                    showVideoMenu(this, view, video)
                }
            }

            itemWidth = 140
        } else {
            adapter = VideoAdapter(
                videos,
                context as MainActivity,
                R.layout.z_list_ro_li_new,
                R.layout.list_ro_li_ads_p,
                R.layout.list_ro_li_ads_c,
                nativeBannerAd
            ) { isClick, view, video ->

                if (isClick) {
                    playVideo(video)
                } else {
                    showVideoMenu(this, view, video)
                }
            }
            itemWidth = 240
        }
        // The column count comes from MainActivity for the current itemWidth, so the narrower grid
        // rows can give more columns than list rows.
        binding.list.layoutManager = GridLayoutManager(
            context, (context as MainActivity).getColumnCount(
                itemWidth
            )
        )

        // The drawing cache settings are applied only on API 28 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.list.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            binding.list.isDrawingCacheEnabled = true
        }
        // Keeps up to 20 off-screen row views ready for reuse before they are recycled.
        binding.list.setItemViewCacheSize(20)
        binding.list.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FrAllViBinding.bind(inflater, container, false)
        setHasOptionsMenu(true)
        // This viPath value goes on the entry that marks the ad row.
        adPlaceholder.viPath = "ADS"
        binding.refresh.setOnRefreshListener(NewViewsRefreshListener(this))
        binding.title.text = getString(R.string.new_videos)
        // "VIO" picks between the down and up arrow icons on the sort-direction button.
        if ((context as MainActivity).preferences.getBoolean("VIO", false)) {
            binding.optionsButton.setImageDrawable(
                resources.getDrawable(
                    R.drawable.z_ic_arrow_down,
                    (context as MainActivity).theme
                )
            )
        } else {
            binding.optionsButton.setImageDrawable(
                resources.getDrawable(
                    R.drawable.z_ic_arrow_up,
                    (context as MainActivity).theme
                )
            )
        }
        // When "VV" (grid) is on, the button shows the list icon, and the grid icon otherwise.
        if ((context as MainActivity).preferences.getBoolean("VV", false)) {
            binding.moreButton.setImageDrawable(
                resources.getDrawable(
                    R.drawable.z_ic_list_view,
                    (context as MainActivity).theme
                )
            )
        } else {
            binding.moreButton.setImageDrawable(
                resources.getDrawable(
                    R.drawable.z_ic_grid_view,
                    (context as MainActivity).theme
                )
            )
        }
        val adId = "YOUR_PLACEMENT_ID"
        // Created before updateLayout runs, because the adapter built there takes this ad object.
        nativeBannerAd = NativeBannerAd(context, adId)
        val listener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {

            }

            override fun onError(ad: Ad?, error: AdError?) {}
            override fun onAdLoaded(ad: Ad?) {
                // Insert the ad row at position 4, or at the end of shorter lists
                if (context != null) {
                    // For example, 10 videos put the ad at index 4, the fifth row, while 3 or 4
                    // videos append it at index 3 or 4. The context check skips insertion once the
                    // fragment is detached.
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
        }

        nativeBannerAd.loadAd(
            nativeBannerAd.buildLoadAdConfig()
                .withAdListener(listener).build()
        )
        binding.moreButton.setOnClickListener(NewVideosViewModeToggleListener(this))
        binding.optionsButton.setOnClickListener(SortArrowToggleListener(this))
        binding.sortButton.setOnClickListener(NewVideoPopupListener(this))
        // The load starts first but runs 300 ms later on a worker thread, while updateLayout
        // builds the adapter right away on the calling thread.
        this.refreshVideos()
        this.updateLayout()
        binding.search.isSubmitButtonEnabled = true
        binding.search.setOnQueryTextListener(NewViewsSearchListener(this))
        binding.search.setOnCloseListener(NewViQueryListener(this))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the destroyed view hierarchy is not held after this point.
        _binding = null
        nativeBannerAd.destroy()
    }

    override fun onDestroy() {
        nativeBannerAd.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so the receiver is registered once per resume.
        LocalBroadcastManager.getInstance(context as MainActivity)
            .registerReceiver(refreshReceiver, IntentFilter("PLXR"))
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(context as MainActivity)
            .unregisterReceiver(refreshReceiver)
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the adapter and layout manager so the column count follows the new screen
        // width.
        updateLayout()
    }

    companion object {
        const val ZERO = 0
    }
}
