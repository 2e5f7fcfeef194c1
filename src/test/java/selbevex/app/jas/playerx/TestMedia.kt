/*
 * Writes small MP4 files for tests, builds the MoVi entries that name them, and puts a MediaStore
 * video table over a folder of them. Durations reach Robolectric's MediaPlayer shadow by
 * registration, keyed by the path or Uri the app later passes as a data source, so a test's video
 * can be prepared and played at the length it was written with.
 */
package selbevex.app.jas.playerx

import android.content.ContentUris
import android.content.pm.ProviderInfo
import android.provider.MediaStore
import host.MediaStoreVideoProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import selbevex.app.jas.playerx.mo.MoVi
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream

/** Input videos for the tests: tiny MP4 files whose mvhd box gives the duration. */
object TestMedia {
    fun video(dir: File, name: String, durationMs: Int): File {
        dir.mkdirs()
        val file = File(dir, name)
        DataOutputStream(FileOutputStream(file)).use { out ->
            out.writeInt(16); out.writeBytes("ftypisom"); out.writeInt(0)
            // The moov box holds only mvhd, so its size is its own 8-byte header plus the 108
            // bytes of mvhd.
            out.writeInt(8 + 108); out.writeBytes("moov")
            out.writeInt(108); out.writeBytes("mvhd")
            out.writeInt(0); out.writeInt(0); out.writeInt(0)
            // With a timescale of 1000 the duration that follows counts in milliseconds, so 60_000
            // is one minute.
            out.writeInt(1000); out.writeInt(durationMs)
            // The rest of mvhd as zeros: 8 bytes of header, 12 of version and times, 8 of
            // timescale and duration and these 80 make its 108.
            out.write(ByteArray(80))
        }
        // The shadow does not parse the file, so the duration is also registered under the file's
        // path for direct playback by path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(durationMs, 0))
        return file
    }

    fun entry(file: File, viId: Long) = MoVi().apply {
        this.viId = viId
        viName = file.name
        viPath = file.absolutePath
        // A file made by video always has a parent folder, which becomes the entry's bucket.
        bucketName = file.parentFile!!.name
        bucketFile = file.parentFile!!.absolutePath
    }

    /**
     * The host's part, once the videos are written: MediaStore's video table over the video files
     * under [dir], and each file's duration given to the MediaPlayer for its path and content Uri.
     */
    fun mediaStore(dir: File) {
        val provider = MediaStoreVideoProvider(dir)
        provider.attachInfo(RuntimeEnvironment.getApplication(), ProviderInfo().apply { authority = "media" })
        ShadowContentResolver.registerProviderInternal("media", provider)
        provider.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf("_id", "_data", "duration"), null, null, null).use {
            while (it.moveToNext()) {
                val info = ShadowMediaPlayer.MediaInfo(it.getInt(2), 0)
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.getString(1)), info)
                // The same info under the row's content Uri, so playing a video by its MediaStore
                // Uri finds the duration as well as playing it by path.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it.getLong(0)).toString()), info)
            }
        }
    }
}
