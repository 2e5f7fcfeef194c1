/*
 * Shows a searchable list or grid of videos, titled History or Most Played according to the ISREC
 * argument, and plays a chosen video through the activity's player service. onCreateView binds the
 * views and starts a native banner ad load. It then builds the adapter through setupRecycler and
 * schedules MostPlayedLoadRunnable to fill movies on a background thread. When the ad loads, the
 * single adPlaceholder item is spliced into movies so the adapter can show it, and playMovie
 * strips it out again before the list reaches the player. Item events reach ItemActionHandler,
 * which either plays the video or opens a popup menu.
 */
package selbevex.app.jas.playerx.fra

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.MostPlayedBinding
import app.ui.adapter.MoViAdAdapter
import app.ui.listener.GridListToggleListener
import app.ui.listener.MostPlayedLoadRunnable
import app.ui.listener.MostPlayedQueryListener
import app.ui.listener.MostPlayedSearchListener
import app.ui.listener.VideoItemMenuListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.ac.AcPlayer
import selbevex.app.jas.playerx.mo.MoVi
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ZFrMostPlayedVi : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! use must run inside
     * that window.
     */
    @JvmField var binding: MostPlayedBinding? = null
    var isHistory = false
    /**
     * Passed to MainActivity.getColumnCount for the span count; setupRecycler sets it to 140 for
     * the grid layouts or 240 for the list layouts.
     */
    var itemWidth = 200
    var tempMovies: ArrayList<MoVi> = ArrayList<MoVi>()
    /**
     * Assigned in onCreateView before setupRecycler hands it to the adapter; both destroy
     * callbacks depend on that assignment having happened.
     */
    lateinit var nativeBannerAd: NativeBannerAd
    /**
     * The same object is inserted into movies when the ad loads and is looked up in the player's
     * playlist to be removed again.
     */
    val adPlaceholder = MoVi()

    lateinit var adapter: MoViAdAdapter
    /**
     * The adapter receives this same list, so every insertion needs a matching adapter notify
     * call.
     */
    @JvmField var movies = ArrayList<MoVi>()

    /**
     * Does nothing when the activity has no player service yet. The playlist is a copy of movies
     * without the ad item, so the index counts only real videos. For example, with [a,b,c,d,AD,e],
     * tapping e gives index 4, not 5.
     */
    fun playMovie(video: MoVi) {
        val activity = context as MainActivity
        val playerService = activity.playerService
        if (playerService != null) {
            playerService.playlist.clear()
            playerService.playlist.addAll(movies)
            if (playerService.playlist.contains(adPlaceholder)) {
                playerService.playlist.remove(adPlaceholder)
            }
            // indexOf gives -1 if the video is not in the playlist.
            playerService.currentIndex = playerService.playlist.indexOf(video)
            // The surface is attached before restartPlayback so that the restarted video renders
            // onto it.
            if ((context as MainActivity).surface != null) {
                val mediaPlayer = playerService.mediaPlayer
                mediaPlayer?.setSurface((context as MainActivity).surface)
            }
            playerService.restartPlayback()
            // With no overlay shown, ER set to true opens AcPlayer as its own activity; otherwise
            // the bottom sheet expands to show the player.
            if (!playerService.overlayShown) {
                if ((context as MainActivity).preferences.getBoolean("ER", false)) {
                    startActivity(Intent(context as MainActivity, AcPlayer::class.java))
                } else {
                    (context as MainActivity).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
        }
    }

    /**
     * Rebuilds the adapter and layout manager, so it runs at view creation and again on
     * configuration changes to recompute the column count. It needs binding and nativeBannerAd to
     * be set.
     */
    fun setupRecycler() {
        if ((context as MainActivity).preferences.getBoolean("VV", false)) {
            val activity = context as MainActivity
            // VV set to true picks the grid row layouts; the ZERO and 1 kinds are handled the same
            // way by ItemActionHandler.
            adapter = MoViAdAdapter(movies, activity, R.layout.list_ro_gr, R.layout.list_ro_gr_ads_p, R.layout.list_ro_gr_ads_c, nativeBannerAd, ItemActionHandler(ZERO, this))
            itemWidth = 140
        } else {
            val activity2 = context as MainActivity
            adapter = MoViAdAdapter(movies, activity2, R.layout.list_ro_li, R.layout.list_ro_li_ads_p, R.layout.list_ro_li_ads_c, nativeBannerAd, ItemActionHandler(1, this))
            itemWidth = 240
        }
        val spanCount = (context as MainActivity).getColumnCount(itemWidth)
        val gridLayoutManager = GridLayoutManager(context, spanCount)

        // Keeps up to 20 off-screen item views cached, so nearby items do not have to be rebound
        // when scrolled back in.
        binding!!.recyclerView.setItemViewCacheSize(20)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding!!.recyclerView.isDrawingCacheEnabled = true
            binding!!.recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        }

        binding!!.recyclerView.layoutManager = gridLayoutManager
        binding!!.recyclerView.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing arguments or a missing key both yield false, giving the Most Played view.
        isHistory = arguments?.getBoolean("ISREC", false) == true
        val inflate = inflater.inflate(R.layout.z_fr_most_played_vi, container, false)
        // Holds the id of the view looked up last, for the error message below
        var i = R.id.fr_3_iv_1
        // Each view is looked up in turn, and i is updated first, so a failed lookup reaches the
        // throw with that view's id.
        val view = inflate.findViewById<ImageView?>(i)
        if (view != null) {
            i = R.id.fr_3_rv
            val view2 = inflate.findViewById<RecyclerView?>(i)
            if (view2 != null) {
                i = R.id.fr_3_se
                val view3 = inflate.findViewById<SearchView?>(i)
                if (view3 != null) {
                    i = R.id.fr_3_tv_1
                    val view4 = inflate.findViewById<TextView?>(i)
                    if (view4 != null) {
                        i = R.id.fr_vi_li_srv
                        val view5 = inflate.findViewById<SwipeRefreshLayout?>(i)
                        if (view5 != null) {
                            val constraintLayout = inflate as ConstraintLayout
                            binding = MostPlayedBinding(constraintLayout, view, view2, view3, view4, view5)
                            setHasOptionsMenu(true)

                            // Set on each view creation; the placeholder object itself lives as
                            // long as the fragment.
                            adPlaceholder.viPath = "ADS"

                            binding!!.textView.text = if (isHistory) "History" else "Most Played"

                            val imgList = binding!!.imageView
                            // The icon shows the other mode: the list icon while the grid is in
                            // use, the grid icon while the list is in use.
                            if ((context as MainActivity).preferences.getBoolean("VV", false)) imgList.setImageDrawable(resources.getDrawable(R.drawable.z_ic_list_view, (context as MainActivity).theme))
                            else imgList.setImageDrawable(resources.getDrawable(R.drawable.z_ic_grid_view, (context as MainActivity).theme))

                            imgList.setOnClickListener(GridListToggleListener(this, imgList))

                            // A new ad object is created each time the view is created and
                            // destroyed along with the view.
                            nativeBannerAd = NativeBannerAd(context, "YOUR_PLACEMENT_ID")
                            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(object : NativeAdListener {
                                // A failed load leaves movies without an ad item.
                                override fun onError(p0: Ad?, p1: AdError?) {}

                                override fun onAdLoaded(p0: Ad?) {
                                    // The callback may arrive after the fragment has detached, so
                                    // nothing is inserted then.
                                    if (context != null) {
                                        // The ad goes in as the fifth item, or last in shorter lists
                                        if (movies.size > 4) {
                                            // With 10 videos the ad becomes item 4, pushing the
                                            // old item 4 to 5; with 3 videos it is appended at
                                            // index 3.
                                            movies.add(4, adPlaceholder)
                                            adapter.notifyItemInserted(4)
                                        } else {
                                            movies.add(adPlaceholder)
                                            adapter.notifyItemInserted(movies.size - 1)
                                        }
                                    }
                                }

                                override fun onAdClicked(p0: Ad?) {}

                                override fun onLoggingImpression(p0: Ad?) {}
                                override fun onMediaDownloaded(p0: Ad?) {}
                            }).build())

                            setupRecycler()
                            // The spinner shows until the load runnable, which runs 300 ms later
                            // on its own thread, has filled the list; shutdown then ends that thread.
                            binding!!.swipeRefresh.isRefreshing = true
                            // Shutting down the executor still lets the already scheduled delayed
                            // task run.
                            ScheduledThreadPoolExecutor(1).also { it.schedule(MostPlayedLoadRunnable(this), 300L, TimeUnit.MILLISECONDS) }.shutdown()

                            val searchView = binding!!.searchView
                            // Query text goes to MostPlayedSearchListener, and closing the search
                            // goes to MostPlayedQueryListener; both receive this fragment.
                            searchView.setSubmitButtonEnabled(true)
                            searchView.setOnQueryTextListener(MostPlayedSearchListener(this))
                            searchView.setOnCloseListener(MostPlayedQueryListener(this))

                            return constraintLayout
                        }
                    }
                }
            }
        }

        // i names the first view that was not found.
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(i)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
        nativeBannerAd.destroy()
    }

    override fun onDestroy() {
        nativeBannerAd.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Rebuilding lets the column count follow the new screen width, for example after a rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupRecycler()
    }

    // Plays the video on a tap, else shows its menu
    inner class ItemActionHandler(private val kind: Int, private val fragment: ZFrMostPlayedVi) : Function3<Boolean, View, MoVi, Unit> {
        /**
         * Kinds 0 and 1 act identically; any other kind throws.
         */
        override fun invoke(isPlay: Boolean, view: View, video: MoVi) {
            when (kind) {
                0, 1 -> {
                    if (isPlay) {
                        fragment.playMovie(video)
                    } else {
                        showMovieMenu(fragment, view, video)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        /**
         * The handler kind used for the grid layouts in setupRecycler.
         */
        const val ZERO = 0
        /**
         * Anchors a popup built from m_vi_mo to the item's view; menu choices go to
         * VideoItemMenuListener with the fragment and the video.
         */
        fun showMovieMenu(fragment: ZFrMostPlayedVi, view: View, video: MoVi) {
            val activity = fragment.context as MainActivity
            val popupMenu = PopupMenu(activity, view)
            popupMenu.menuInflater.inflate(R.menu.m_vi_mo, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener(VideoItemMenuListener(fragment, video))
            popupMenu.show()
        }
    }
}
