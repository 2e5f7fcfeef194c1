/*
 * Builds and refreshes a video player's home screen. It inflates the layout, wraps the looked-up
 * views in a HomeBinding, and wires click, search and selection handlers that each receive this
 * fragment. Each time the fragment resumes, it registers a local broadcast receiver, rebuilds the
 * video and folder lists, and fills the card for the most recently played video; onStop removes
 * the receiver. Videos come from MediaStore on Android 10 and later and from the ObjectBox store
 * on older releases, and are then grouped into folder records. Every context access casts to
 * MainActivity, so the fragment must be attached to that activity.
 */
package selbevex.app.jas.playerx.fra

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.objectbox.query.QueryBuilder

import app.player.listeners.AppStore
import app.ui.adapter.MoViTextAdapter
import app.ui.adapter.NoteAdapter
import app.databinding.HomeBinding
import app.db.MoViEntityInfo
import app.db.PlaybackRecord
import app.format.DurationFormatter
import app.ui.listener.HomeAllViewsClickListener
import app.ui.listener.HomeClickListener
import app.ui.listener.HomeMostPlayedClickListener
import app.ui.listener.HomeNewViClickListener
import app.ui.listener.HomePlayClickListener
import app.ui.listener.HomeQueryListener
import app.ui.listener.HomeSearchListener
import app.ui.listener.HomeStreamClickListener
import app.ui.listener.HomeHistoryClickListener
import app.ui.listener.SettingsNavClickListener
import app.ui.listener.ShareClickListener
import app.media.VideoLoader

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.mo.MoVi

import java.util.Calendar

class ZFrHome : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; onResume dereferences it with !!, so it
     * relies on the view existing while the fragment is resumed.
     */
    @JvmField var binding: HomeBinding? = null
    /**
     * Created in onCreateView over the folders list; loadVideos calls it, so loadVideos must not
     * run before the view has been created.
     */
    lateinit var folderAdapter: NoteAdapter
    lateinit var searchAdapter: MoViTextAdapter
    var recentVideo: MoVi? = null
    /**
     * loadVideos fills this with one record per video folder, clearing and refilling the same list
     * instead of replacing it.
     */
    var folders = ArrayList<PlaybackRecord>()
    var videos = ArrayList<MoVi>()
    /**
     * Passed to searchAdapter when the view is created; this class does not otherwise change it.
     */
    var searchResults = ArrayList<MoVi>()
    /**
     * Opened when the fragment is constructed, so AppStore.boxStore must already be available at
     * that point.
     */
    val videoBox: io.objectbox.Box<MoVi> = AppStore.boxStore.boxFor(MoVi::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.z_fr_home, container, false)

        // Looks up a required child view, failing with its resource name when it is absent
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val btSettings = requireView<ImageView>(R.id.bt_settings)
        val btShare = requireView<ImageView>(R.id.bt_share)
        val btUrl = requireView<ImageView>(R.id.bt_url)
        val frHomeBt1 = requireView<LinearLayout>(R.id.fr_home_bt_1)
        val frHomeBt2 = requireView<LinearLayout>(R.id.fr_home_bt_2)
        val frHomeBt3 = requireView<LinearLayout>(R.id.fr_home_bt_3)
        val frHomeBt4 = requireView<LinearLayout>(R.id.fr_home_bt_4)
        val frHomeFoRv = requireView<RecyclerView>(R.id.fr_home_fo_rv)
        val frHomeRecent = requireView<CardView>(R.id.fr_home_recent)
        val frHomeRecentDur = requireView<TextView>(R.id.fr_home_recent_dur)
        val frHomeRecentIv = requireView<ImageView>(R.id.fr_home_recent_iv)
        val frHomeRecentName = requireView<TextView>(R.id.fr_home_recent_name)
        val frHomeSeRv = requireView<RecyclerView>(R.id.fr_home_se_rv)
        val frHomeTv5 = requireView<TextView>(R.id.fr_home_tv_5)
        val frHomeTv8 = requireView<TextView>(R.id.fr_home_tv_8)
        val tvToolbar = requireView<TextView>(R.id.tv_toolbar)
        val userName = requireView<TextView>(R.id.userName)
        val vb = requireView<NestedScrollView>(R.id.vb)
        val viSearch = requireView<SearchView>(R.id.vi_search)
        val root = view as ConstraintLayout
        val binding = HomeBinding(
            root, btSettings, btShare, btUrl, frHomeBt1, frHomeBt2, frHomeBt3, frHomeBt4,
            frHomeFoRv, frHomeRecent, frHomeRecentDur, frHomeRecentIv, frHomeRecentName,
            frHomeSeRv, frHomeTv5, frHomeTv8, tvToolbar, userName, vb, viSearch
        ).also { bind -> this.binding = bind }

        // Picks the greeting by hour: 12–16 is afternoon, 17–20 evening, 21–23 night, and 0–11
        // falls to the else branch as morning; at 22:00 the label starts with "Good Night ".
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val greeting = when (hour) {
            in 12..16 -> "Good Afternoon "
            in 17..20 -> "Good Evening "
            in 21..23 -> "Good Night "
            else -> "Good Morning "
        }
        // The stored USER name sits between the greeting and a trailing " ...".
        binding.userName.text = greeting + (context as MainActivity).preferences.getString("USER", "") + " ..."
        binding.userName.setOnClickListener(HomeClickListener.INSTANCE)
        val mainActivity = context as MainActivity
        folderAdapter = NoteAdapter(folders, mainActivity)
        binding.frHomeFoRv.layoutManager = LinearLayoutManager(context)
        binding.frHomeFoRv.adapter = folderAdapter
        binding.frHomeBt4.setOnClickListener(HomeAllViewsClickListener(this))
        binding.frHomeBt1.setOnClickListener(HomeNewViClickListener(this))
        binding.frHomeBt2.setOnClickListener(HomeHistoryClickListener(this))
        binding.frHomeBt3.setOnClickListener(HomeMostPlayedClickListener(this))
        binding.btSettings.setOnClickListener(SettingsNavClickListener(this))
        binding.btShare.setOnClickListener(ShareClickListener(this))
        binding.btUrl.setOnClickListener(HomeStreamClickListener(this))
        // Tapping a search result replaces the service playlist with only that video at index 0,
        // reattaches the activity's surface when one exists, restarts playback and expands the
        // bottom sheet; if playerService is null the tap does nothing.
        searchAdapter = MoViTextAdapter(searchResults) { vi ->
            (context as MainActivity).playerService?.apply {
                playlist.clear()
                playlist.add(vi)
                currentIndex = 0
                if ((context as MainActivity).surface != null) mediaPlayer?.setSurface((context as MainActivity).surface)
                restartPlayback()
                (context as MainActivity).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        binding.frHomeSeRv.adapter = searchAdapter
        binding.viSearch.apply {
            setSubmitButtonEnabled(true)
            // Query-text and close events are handed to listeners that hold this fragment.
            setOnQueryTextListener(HomeSearchListener(this@ZFrHome))
            setOnCloseListener(HomeQueryListener(this@ZFrHome))
        }
        return view
    }

    /**
     * Reacts to the "PLXR" local broadcast and reloads the lists only when the intent carries a
     * true NEW extra; a missing extra counts as false.
     */
    val videoChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent!!.getBooleanExtra("NEW", false)) loadVideos()
        }
    }

    /**
     * Groups videos into folders. For example, three videos, two in one folder and one in another,
     * produce two PlaybackRecords with counts 2 and 1. groupBy keeps keys in first-seen order, and
     * each record takes its name and path from the first video in its group.
     */
    fun loadVideos() {
        videos.clear()
        folders.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later, videos are read from MediaStore external storage and
            // folders are keyed by bucketId, which also becomes the record's rowId.
            val loader = VideoLoader(context as MainActivity)
            videos.addAll(loader.loadVideos(MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
            videos.groupBy { it.bucketId }.forEach {
                folders.add(PlaybackRecord().apply {
                    rowId = it.key
                    name = it.value[0].bucketName
                    path = it.value[0].bucketFile
                    count = it.value.size
                })
            }
        } else {
            // Older releases read every stored MoVi and group by bucketFile, so every record gets
            // rowId 0.
            videos.addAll(videoBox.all)
            videos.groupBy { it.bucketFile }.forEach {
                folders.add(PlaybackRecord().apply {
                    rowId = 0
                    name = it.value[0].bucketName
                    path = it.value[0].bucketFile
                    count = it.value.size
                })
            }
        }

        // The adapter was built on folders, so after the rebuild it gets a full data-set refresh.
        folderAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered on every resume and removed in onStop; loadVideos runs right
        // after, so the lists are current even if no broadcast arrives.
        LocalBroadcastManager.getInstance(context as MainActivity).registerReceiver(videoChangedReceiver, IntentFilter("PLXR"))
        loadVideos()
        // Most recently played video first
        recentVideo = videoBox.query().apply { order(MoViEntityInfo.lastPlayedDateProperty, QueryBuilder.DESCENDING) }.build().findFirst()

        // findFirst returns null when no video is stored, and that case hides the recent card.
        if (recentVideo != null) {
            binding!!.frHomeRecent.visibility = View.VISIBLE
            // A thumbnail at 0.01 of full size loads first, and the ic_mo drawable shows until an
            // image arrives.
            Glide.with(context as MainActivity).load(recentVideo!!.viPath).thumbnail(0.01f).placeholder(R.drawable.ic_mo)
                .into(binding!!.frHomeRecentIv)
            binding!!.frHomeRecentName.text = recentVideo!!.viName
            // Shows progress as played position over total duration, both formatted by
            // DurationFormatter; playedPos is converted to Long before formatting.
            binding!!.frHomeRecentDur.text = "${DurationFormatter.formatDuration(recentVideo!!.playedPos.toLong())}/${DurationFormatter.formatDuration(recentVideo!!.viDur)}"
            binding!!.frHomeRecent.setOnClickListener(HomePlayClickListener(this))
        } else binding!!.frHomeRecent.visibility = View.GONE
        // The search result list is hidden on every resume.
        binding!!.frHomeSeRv.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        // Unregisters before calling super, pairing with the registration done in onResume.
        LocalBroadcastManager.getInstance(context as MainActivity).unregisterReceiver(videoChangedReceiver)
        super.onStop()
    }

    companion object {
        const val ZERO = 0
    }
}
