package app.ui.listener

import android.os.Build
import android.provider.MediaStore
import app.media.VideoLoader
import unnamed.MoViComparator
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrAllViLi

/**
 * Runs as a Runnable. It reloads the fragment's video list, orders it by the saved preferences,
 * then posts the UI update.
 */
class AllVideosLoader(private val allVideosFragment: ZFrAllViLi) : Runnable {

    /**
     * The list is cleared first, so repeated runs replace entries rather than append duplicates.
     * The UI sees the result only through the updater posted at the end.
     */
    override fun run() {
        // Clear existing videos before loading
        allVideosFragment.videos.clear()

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
        allVideosFragment.videos.addAll(videosList)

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
            0 -> allVideosFragment.videos.apply {
                if (allVideosFragment.videos.size > 1) {
                    sortWith(MoViComparator(0))
                }
            }
            1 -> allVideosFragment.videos.apply {
                if (allVideosFragment.videos.size > 1) {
                    sortWith(MoViComparator(1))
                }
            }
            2 -> allVideosFragment.videos.apply {
                if (allVideosFragment.videos.size > 1) {
                    sortWith(MoViComparator(2))
                }
            }
            3 -> allVideosFragment.videos.apply {
                if (allVideosFragment.videos.size > 1) {
                    sortWith(MoViComparator(3))
                }
            }
            4 -> allVideosFragment.videos.apply {
                if (allVideosFragment.videos.size > 1) {
                    sortWith(MoViComparator(4))
                }
            }
            5 -> allVideosFragment.videos.apply {
                if (allVideosFragment.videos.size > 1) {
                    sortWith(MoViComparator(5))
                }
            }
            6 -> allVideosFragment.videos.apply {
                if (allVideosFragment.videos.size > 1) {
                    sortWith(MoViComparator(6))
                }
            }
            else -> allVideosFragment.videos.apply {
                // Key 7 and any out-of-range sum land here.
                if (allVideosFragment.videos.size > 1) {
                    sortWith(MoViComparator(7))
                }
            }
        }

        // Update the UI
        (allVideosFragment.context as MainActivity).runOnUiThread(AllViRefreshDoneRunnable(allVideosFragment))
    }
}
