/*
 * Robolectric tests of ZFrMostPlayedVi, the screen that serves both Most Played (home button 3)
 * and History (home button 2). Setup plays two indexed videos through the service, first twice and
 * then second once, so that play counts and play times give opposite orders. Most Played puts
 * first above second, and History puts second above first. Each test opens one of the two lists
 * from home, waits for its background load, and then checks rows, search, share, tap-to-play or
 * delete.
 */
package selbevex.app.jas.playerx.fra

import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import app.media.VideoLoader
import app.player.listeners.AppStore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.TestHost
import selbevex.app.jas.playerx.TestMedia
import selbevex.app.jas.playerx.TestUi
import selbevex.app.jas.playerx.TestUi.idle
import selbevex.app.jas.playerx.TestUi.tap
import selbevex.app.jas.playerx.service.SMPl
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ZFrMostPlayedViTest {
    private val dir = File(Environment.getExternalStorageDirectory(), "Movies")
    private lateinit var service: SMPl
    private lateinit var main: MainActivity
    private lateinit var screen: ZFrMostPlayedVi

    /** As a list plays its MediaStore rows: first.mp4 twice, then second.mp4 once. */
    @Before
    fun playFirstTwiceThenSecond() {
        TestMedia.video(dir, "first.mp4", 60_000)
        TestMedia.video(dir, "second.mp4", 30_000)
        TestMedia.mediaStore(dir)
        service = TestHost.startService()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.plV.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        idle()
        // Sorting by name fixes first.mp4 at index 0 and second.mp4 at index 1 for the plays
        // below.
        service.playlist.addAll(VideoLoader(main).loadVideos(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).sortedBy { it.viName })
        for (index in listOf(0, 0, 1)) {
            service.currentIndex = index
            // Each restart plays the entry at currentIndex; the sequence 0, 0, 1 plays first twice
            // and second once.
            service.restartPlayback()
            // A second of looper time lets each playback start before the next one.
            idle(1_000)
            Thread.sleep(2) // lastPlayedDate is the wall clock, which idling does not move
        }
    }

    @After
    fun closeStore() = AppStore.boxStore.close()

    /** Taps a home button and waits until the screen's list has loaded on its own threads. */
    private fun open(homeButton: Int) {
        tap(main.findViewById(homeButton))
        // The host R.id.fff holds exactly one child fragment, and both home buttons open this same
        // class.
        screen = main.supportFragmentManager.findFragmentById(R.id.fff)!!.childFragmentManager.fragments.single() as ZFrMostPlayedVi
        TestUi.awaitLoad { screen.binding!!.swipeRefresh }
    }

    private val list get() = screen.binding!!.recyclerView

    private fun shown() = TestUi.names(list)

    private fun row(name: String) = TestUi.row(list, name)

    private fun choose(title: String) = TestUi.choose(main, title)

    @Test
    fun mostPlayedListsTheVideoPlayedTwiceAboveTheOnePlayedOnce() {
        open(R.id.fr_home_bt_3)
        assertEquals("Most Played", screen.binding!!.textView.text.toString())
        // Two plays rank above one.
        assertEquals(listOf("first.mp4", "second.mp4"), shown())
    }

    @Test
    fun historyListsTheLastPlayedVideoFirst() {
        open(R.id.fr_home_bt_2)
        assertEquals("History", screen.binding!!.textView.text.toString())
        // second.mp4 was played last, so it leads the History list.
        assertEquals(listOf("second.mp4", "first.mp4"), shown())
    }

    @Test
    fun searchFiltersByNameAndClosingRestores() {
        open(R.id.fr_home_bt_3)
        val search = screen.binding!!.searchView
        search.isIconified = false
        // The filter ignores case: "SEC" matches only second.mp4.
        search.setQuery("SEC", false)
        idle(100)
        assertEquals(listOf("second.mp4"), shown())
        val close = search.findViewById<View>(androidx.appcompat.R.id.search_close_btn)
        tap(close) // clears the text
        tap(close) // closes the search
        idle(100)
        // After the search closes, the full list returns in play-count order.
        assertEquals(listOf("first.mp4", "second.mp4"), shown())
    }

    @Test
    fun shareSendsAStoredFilePathThroughTheAppsFileProvider() {
        // A third video goes straight into the service's store, not into MediaStore, with its
        // last-played time set to now, so it leads History.
        service.videoBox.put(TestMedia.entry(TestMedia.video(dir, "third.mp4", 10_000), 3).apply { lastPlayedDate = System.currentTimeMillis() })
        open(R.id.fr_home_bt_2)
        tap(row("third.mp4").findViewById(R.id.ro_a_mo))
        choose("Share")
        // The share is wrapped in a chooser, and the send intent itself is the chooser's
        // EXTRA_INTENT.
        val sent = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The stream URI is made from the app's FileProvider authority and the file's path under
        // external storage, not from a MediaStore id.
        assertEquals(Uri.parse("content://selbevex.app.jas.playerx.provider/external/Movies/third.mp4"), sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun aRowTapPlaysTheListFromThatVideoInTheSheet() {
        open(R.id.fr_home_bt_2)
        tap(row("first.mp4"))
        idle(100)
        // A tap loads History's order into the playlist, and first.mp4 is second in that order, so
        // it plays at index 1.
        assertEquals(listOf("second.mp4", "first.mp4"), service.playlist.map { it.viName })
        assertEquals(1, service.currentIndex)
        assertTrue(service.mediaPlayer.isPlaying)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.bottomSheetBehavior.state)
    }

    @Test
    fun deletingThePlayingVideoStopsThePlayerAndRemovesItsFileRowAndRecord() {
        open(R.id.fr_home_bt_2)
        // first.mp4 is playing when it is deleted, so the player must be stopped.
        tap(row("first.mp4"))
        tap(row("first.mp4").findViewById(R.id.ro_a_mo))
        choose("Delete")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.do_u_delete) + "\nfirst.mp4", dialog.findViewById<TextView>(R.id.di_type_a_msg).text.toString())
        tap(dialog.findViewById(R.id.di_type_a_positive))
        idle(100)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("second.mp4"), shown())
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(service.mediaPlayer).state)
        // The file is removed off the main thread, so this waits up to 100 × 10 ms of real time.
        repeat(100) { if (File(dir, "first.mp4").exists()) Thread.sleep(10) }
        assertFalse(File(dir, "first.mp4").exists())
        TestUi.backHome(main)
        open(R.id.fr_home_bt_2)
        // After a fresh open, only second.mp4 is left, which shows that the stored record was
        // removed along with the file.
        assertEquals(listOf("second.mp4"), shown())
    }
}
