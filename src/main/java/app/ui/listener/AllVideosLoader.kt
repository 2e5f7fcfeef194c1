package app.ui.listener

import android.os.Build
import android.provider.MediaStore
import app.media.VideoLoader
import unnamed.MoViComparator
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrAllViLi
import selbevex.app.jas.playerx.mo.MoVi

/**
 * Runs as a Runnable. It reloads the fragment's video list, orders it by the saved preferences,
 * then posts the UI update.
 */
class AllVideosLoader(private val allVideosFragment: ZFrAllViLi) : Runnable {

    /**
     * Each run replaces the shown entries rather than appending duplicates. The UI sees the result
     * only through the update posted at the end.
     */
    override fun run() {
        // The videos are gathered and sorted in a list of their own first
        val videos = ArrayList<MoVi>()

        // Get videos based on Android version
        val videosList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ (API 29+): query MediaStore
            val videoLoader = VideoLoader(allVideosFragment.context as MainActivity)
            videoLoader.loadVideos(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        } else {
            // Older versions: read from the player service's video box
            val playerService = (allVideosFragment.context as MainActivity).playerService
            // On pre-Q devices playerService must already be set; the !! throws otherwise.
            playerService!!.videoBox.getAll()
        }

        // Add videos to the list
        videos.addAll(videosList)

        // Get sorting preferences
        val sortOrder = (allVideosFragment.context as MainActivity).preferences.getInt("SO", 1)
        // SO (0 to 3 as written by SortMenuListener) plus 4 when SM is true gives keys 0 to 7.
        // Example: SO 2 with SM true gives 6; the defaults SO 1 and SM true give 5.
        val sortMode = if ((allVideosFragment.context as MainActivity).preferences.getBoolean("SM", true)) {
            4
        } else {
            0
        }

        // Sort the videos list
        when (sortOrder + sortMode) {
            // Each branch passes its key straight to MoViComparator. Lists of zero or one element
            // are left as they are.
            0 -> videos.apply {
                if (videos.size > 1) {
                    sortWith(MoViComparator(0))
                }
            }
            1 -> videos.apply {
                if (videos.size > 1) {
                    sortWith(MoViComparator(1))
                }
            }
            2 -> videos.apply {
                if (videos.size > 1) {
                    sortWith(MoViComparator(2))
                }
            }
            3 -> videos.apply {
                if (videos.size > 1) {
                    sortWith(MoViComparator(3))
                }
            }
            4 -> videos.apply {
                if (videos.size > 1) {
                    sortWith(MoViComparator(4))
                }
            }
            5 -> videos.apply {
                if (videos.size > 1) {
                    sortWith(MoViComparator(5))
                }
            }
            6 -> videos.apply {
                if (videos.size > 1) {
                    sortWith(MoViComparator(6))
                }
            }
            else -> videos.apply {
                // Key 7 and any out-of-range sum land here.
                if (videos.size > 1) {
                    sortWith(MoViComparator(7))
                }
            }
        }

        // The shown list takes them on the UI thread, in one step with the redraw, so the adapter
        // never reads it half filled and two loads do not mix.
        (allVideosFragment.context as MainActivity).runOnUiThread {
            allVideosFragment.videos.clear()
            allVideosFragment.videos.addAll(videos)
            AllViRefreshDoneRunnable(allVideosFragment).run()
        }
    }
}
