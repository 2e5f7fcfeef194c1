package app.ui.listener

import android.os.Build
import android.provider.MediaStore
import app.media.VideoLoader
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrNewVi
import selbevex.app.jas.playerx.mo.MoVi
import java.util.Calendar
import java.util.TimeZone

/**
 * Runs as a Runnable. It keeps only videos newer than one calendar month and posts the result to
 * the UI thread.
 */
class RecentVideosLoader(private val newVideosFragment: ZFrNewVi) : Runnable {

    override fun run() {
        // Calculate the time one month ago in UTC, in seconds
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // This is a calendar month, not a fixed 30 days, so the window spans 28 to 31 days
        // depending on the current month.
        calendar.add(Calendar.MONTH, -1)
        // Converts milliseconds to seconds; getViDate must use the same unit for the comparison
        // below.
        val oneMonthAgo = calendar.timeInMillis / 1000

        // Load videos into a list of their own
        val loaded = ArrayList<MoVi>().also { videos ->
            val videosList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ (API 29+): query MediaStore
                val videoLoader = VideoLoader(newVideosFragment.context as MainActivity)
                videoLoader.loadVideos(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            } else {
                // Older versions: read from the player service's video box
                val playerService = (newVideosFragment.context as MainActivity).playerService
                playerService!!.videoBox.all
            }
            // The test is strictly newer: a video exactly at the cutoff is dropped, and a null
            // date throws.
            videos.addAll(
                videosList.filter { it.getViDate()!! > oneMonthAgo }
            )

            if (videos.size > 1) {
                videos.sortWith(MoViNewestFirstComparator())
            }
        }

        // Update the UI: the shown list takes them there, in one step with the redraw, so the
        // adapter never reads it half filled and two loads do not mix.
        (newVideosFragment.context as MainActivity).runOnUiThread {
            newVideosFragment.videos.clear()
            newVideosFragment.videos.addAll(loaded)
            NewViRefreshDoneRunnable(newVideosFragment).run()
        }
    }
}
