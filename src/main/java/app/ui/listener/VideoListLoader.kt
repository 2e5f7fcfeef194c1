package app.ui.listener

import android.content.ContentUris
import android.os.Build
import android.provider.MediaStore
import app.db.MoViEntityInfo
import app.media.VideoLoader
import unnamed.MoViComparatorCopy
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrSubViLi
import selbevex.app.jas.playerx.mo.MoVi

/**
 * Rebuilds fragment.videos from scratch, sorted by the saved preferences, and redraws it on the UI
 * thread (SubViRefreshDoneRunnable).
 */
class VideoListLoader(private val fragment: ZFrSubViLi) : Runnable {

    override fun run() {

        // The videos are gathered and sorted in a list of their own first
        val videos = ArrayList<MoVi>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

            val loader = VideoLoader(fragment.context as MainActivity)
            val bucketId = (fragment.context as MainActivity).folderBucketId
            val list = ArrayList<MoVi>()
            // Only the chosen folder's bucket_id, folderBucketId. Newest first by datetaken.
            val cursor = loader.appContext.contentResolver.query(VideoLoader.VIDEO_URI, loader.projection, "bucket_id = ? ", arrayOf("$bucketId"), "LOWER (datetaken) DESC")
            // The cursor is kept in VideoLoader's shared field, and the loop below reads through
            // that field.
            VideoLoader.cursor = cursor
            try {
                // The do-while reads a row before checking moveToNext. On a null or empty cursor
                // that first read throws, and the catch leaves list empty.
                cursor?.moveToFirst()
                do {
                    val video = MoVi()
                    video.viId = VideoLoader.cursor!!.getInt(VideoLoader.cursor!!.getColumnIndexOrThrow("_id")).toLong()
                    video.viName = VideoLoader.cursor!!.getString(VideoLoader.cursor!!.getColumnIndexOrThrow("_display_name"))
                    // viPath holds a content URI built from the row id, not a file path.
                    video.viPath = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.viId.toLong()).toString()
                    video.viDur = VideoLoader.cursor!!.getLong(VideoLoader.cursor!!.getColumnIndexOrThrow("duration"))
                    video.viSize = VideoLoader.cursor!!.getLong(VideoLoader.cursor!!.getColumnIndexOrThrow("_size"))
                    video.bucketFile = "-"
                    video.bucketName = VideoLoader.cursor!!.getString(VideoLoader.cursor!!.getColumnIndexOrThrow("bucket_display_name"))
                    video.bucketId = VideoLoader.cursor!!.getInt(VideoLoader.cursor!!.getColumnIndexOrThrow("bucket_id"))
                    video.viDate = VideoLoader.cursor!!.getLong(VideoLoader.cursor!!.getColumnIndexOrThrow("date_added"))
                    list.add(video)
                } while (VideoLoader.cursor!!.moveToNext())
                VideoLoader.cursor!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Also closed when a read throws, e.g. on an empty folder.
                cursor?.close()
            }

            // Rows read before any exception are still added.
            videos.addAll(list)

        }else {

            // Below API 29 the list comes from videoBox, filtered by currentUri.
            val query = (fragment.context as MainActivity).playerService!!.videoBox.query().equal(MoViEntityInfo.bucketFileProperty, (fragment.context as MainActivity).currentUri).build()

            videos.addAll(query.find())

        }

        // "SO" picks the sort key, "SM" the direction
        when ((fragment.context as MainActivity).preferences.getInt("SO", 1) + if ((fragment.context as MainActivity).preferences.getBoolean("SM", true)) 4 else 0) {

            // The key is SO plus 4 when SM is true. For example, SO=1 with SM=true gives 5. Any
            // value outside 0..6 uses comparator 7. Lists of 0 or 1 items are left unsorted.
            0 -> if (videos.size > 1) videos.sortWith(MoViComparatorCopy(0))
            1 -> if (videos.size > 1) videos.sortWith(MoViComparatorCopy(1))
            2 -> if (videos.size > 1) videos.sortWith(MoViComparatorCopy(2))
            3 -> if (videos.size > 1) videos.sortWith(MoViComparatorCopy(3))
            4 -> if (videos.size > 1) videos.sortWith(MoViComparatorCopy(4))
            5 -> if (videos.size > 1) videos.sortWith(MoViComparatorCopy(5))
            6 -> if (videos.size > 1) videos.sortWith(MoViComparatorCopy(6))
            else -> if (videos.size > 1) videos.sortWith(MoViComparatorCopy(7))

        }

        // The shown list takes them on the UI thread, in one step with the redraw, so the adapter
        // never reads it half filled and two loads do not mix.
        (fragment.context as MainActivity).runOnUiThread {
            fragment.videos.clear()
            fragment.videos.addAll(videos)
            SubViRefreshDoneRunnable(fragment).run()
        }

    }

}
