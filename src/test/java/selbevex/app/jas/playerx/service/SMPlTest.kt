/*
 * Exercises SMPl directly. Setup binds to the started service, gives it a surface and fills its
 * playlist with two media-store entries of 60 and 30 seconds. The play helper sets currentIndex
 * and calls restartPlayback. stored reads back, through videoBox, what playback saved for a video
 * id. Tests cover play counts, saved and resumed positions under the SOS preference, the end of a
 * video under SOE, the sleep timer and the media scan.
 */
package selbevex.app.jas.playerx.service

import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.Surface
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.db.MoViEntityInfo
import app.player.SleepTimer
import app.player.listeners.AppStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import selbevex.app.jas.playerx.TestHost
import selbevex.app.jas.playerx.TestMedia
import selbevex.app.jas.playerx.mo.MoVi
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SMPlTest {
    private lateinit var service: SMPl
    private lateinit var dir: File

    @Before
    fun startAndBind() {
        // The service used in every test is the one reached through the LocalBinder that onBind
        // returns.
        service = (TestHost.startService().onBind(Intent()) as SMPl.LocalBinder).service
        service.surface = Surface(SurfaceTexture(0))
        dir = File(Environment.getExternalStorageDirectory(), "Movies")
        service.playlist.add(TestMedia.entry(TestMedia.video(dir, "first.mp4", 60_000), 1))
        service.playlist.add(TestMedia.entry(TestMedia.video(dir, "second.mp4", 30_000), 2))
    }

    @After
    fun closeStore() = AppStore.boxStore.close()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The index is set first, and restartPlayback then plays that playlist entry, as the checks on
     * stored(1) show. idle runs the work that playback posts.
     */
    private fun play(index: Int) {
        service.currentIndex = index
        service.restartPlayback()
        idle()
    }

    private fun stored(viId: Long): MoVi =
        service.videoBox.query().equal(MoViEntityInfo.videoIdProperty, viId).build().findFirst()!!

    /**
     * The shadow player's state, such as PAUSED or STOPPED, which MediaPlayer itself does not
     * expose.
     */
    private val state get() = shadowOf(service.mediaPlayer).state

    @Test
    fun playingStoresTheVideoAndCountsEachPlay() {
        play(0)
        assertTrue(service.mediaPlayer.isPlaying)
        assertEquals(60_000, service.mediaPlayer.duration)
        assertEquals(1, stored(1).plCount)
        assertTrue(stored(1).lastPlayedDate > 0)
        assertEquals(1, service.videoBox.count())

        // A second play of the same entry must raise plCount on the existing record to 2.
        play(0)
        assertEquals(2, stored(1).plCount)
    }

    @Test
    fun pauseSavesThePositionAndTheNextPlayResumesThereUnlessSos() {
        play(0)
        idle(10_000)
        service.pausePlayback()
        assertEquals(ShadowMediaPlayer.State.PAUSED, state)
        assertEquals(10_000, stored(1).playedPos)

        // Without SOS, the next play resumes at the saved 10 000 ms. Once SOS is true, the same
        // play starts at 0.
        play(0)
        assertEquals(10_000, service.mediaPlayer.currentPosition)

        service.pref.edit().putBoolean("SOS", true).commit()
        play(0)
        assertEquals(0, service.mediaPlayer.currentPosition)
    }

    @Test
    fun endOfVideoPlaysNextOrRepeatsBySoe() {
        play(0)
        // After 60 s the first video ends. The index moves to 1, the second video plays and the
        // first video's saved position resets to 0.
        idle(60_000)
        assertEquals(1, service.currentIndex)
        assertTrue(service.mediaPlayer.isPlaying)
        assertEquals(0, stored(1).playedPos)

        // With SOE set to 1, the second video ends 30 s later and the index stays at 1. The video
        // is played again, so its plCount reaches 2.
        service.pref.edit().putInt("SOE", 1).commit()
        idle(30_000)
        assertEquals(1, service.currentIndex)
        assertEquals(2, stored(2).plCount)
    }

    @Test
    fun sleepTimerStopsPlaybackWhenItRunsOut() {
        play(0)
        // A 5-second timer is still running after 2 s. After 6 s in total the player is stopped
        // and the timer's flag is cleared.
        service.sleepTimer = SleepTimer(service, 5_000).start()
        idle(2_000)
        assertTrue(service.sleepTimerRunning)
        idle(4_000)
        assertEquals(ShadowMediaPlayer.State.STOPPED, state)
        assertFalse(service.sleepTimerRunning)
    }

    @Test
    fun scanStoresEachVideoFileOnceAndKeepsTheMediaStoreRecordsStillInMediaStore() {
        // The scan must skip notes.txt. Of the stored records, 8 points at a media-store uri that
        // exists, 9 at one that does not, and 10 at a path with no file. Only 8 must survive
        // beside the two video files.
        File(dir, "notes.txt").writeText("not a video")
        TestMedia.mediaStore(dir)
        val kept = service.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), null, null, null)!!.use {
            it.moveToFirst()
            ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it.getLong(0)).toString()
        }
        service.videoBox.put(MoVi().apply { viId = 8; viPath = kept })
        service.videoBox.put(MoVi().apply { viId = 9; viPath = "content://media/external/video/media/9" })
        service.videoBox.put(MoVi().apply { viId = 10; viPath = File(dir, "gone.mp4").absolutePath })
        var changed: Boolean? = null
        LocalBroadcastManager.getInstance(service).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { changed = intent.getBooleanExtra("NEW", false) }
        }, IntentFilter("PLXR"))
        service.scanMediaLibrary()
        // The scan reports through a local PLXR broadcast. The loop waits up to 100 rounds of 20
        // ms and idles the looper each round, so the broadcast is delivered.
        for (i in 1..100) { if (changed != null) break; Thread.sleep(20); idle() }
        assertEquals(true, changed)
        // Indexing the same folder again after the scan must leave kept, first.mp4 and second.mp4
        // once each, so no file is stored twice.
        service.indexVideos(dir)
        val paths = service.videoBox.all.map { it.viPath }
        assertEquals(listOf(kept, File(dir, "first.mp4").absolutePath, File(dir, "second.mp4").absolutePath).sorted(), paths.sorted())
    }
}
