/*
 * Checks the list of one folder's videos, reached from the home screen. Setup writes three videos
 * of distinct sizes into Movies/Trips and one into Movies/Pets, and registers them with the media
 * store. It then opens MainActivity and taps the Trips folder row. All interaction goes through
 * the TestUi helpers, and loaded is called after every action that reloads the list, before any
 * row is read. Tests cover the title and rows, sorting by size, deleting a file and playing from a
 * row into the bottom sheet.
 */
package selbevex.app.jas.playerx.fra

import android.graphics.SurfaceTexture
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.player.listeners.AppStore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.TestHost
import selbevex.app.jas.playerx.TestMedia
import selbevex.app.jas.playerx.TestUi
import selbevex.app.jas.playerx.TestUi.idle
import selbevex.app.jas.playerx.service.SMPl
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ZFrSubViLiTest {
    private lateinit var service: SMPl
    private lateinit var main: MainActivity
    private lateinit var trips: File

    @Before
    fun openTripsFromHome() {
        service = TestHost.startService()
        val dir = File(Environment.getExternalStorageDirectory(), "Movies")
        trips = File(dir, "Trips")
        // The appended bytes give each file a different size (500, 2 000 and 1 000 extra bytes for
        // alps, beach and city). The size sort relies on these for the order beach, city, alps.
        TestMedia.video(trips, "alps.mp4", 30_000).appendBytes(ByteArray(500))
        TestMedia.video(trips, "beach.mp4", 60_000).appendBytes(ByteArray(2_000))
        TestMedia.video(trips, "city.mp4", 45_000).appendBytes(ByteArray(1_000))
        // A video in a sibling folder checks that the Trips screen lists only its own folder's
        // videos.
        TestMedia.video(File(dir, "Pets"), "dog.mp4", 20_000)
        TestMedia.mediaStore(dir)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Looks among the laid-out children for the home row whose name text is Trips, and clicks
        // that row's ro_ho_vo_rv_pa view. first throws if no such row is on screen.
        val folders = main.findViewById<RecyclerView>(R.id.fr_home_fo_rv)
        (0 until folders.childCount).map { folders.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.ro_ho_vo_rv_na).text == "Trips" }
            .findViewById<View>(R.id.ro_ho_vo_rv_pa).performClick()
        loaded()
    }

    @After
    fun closeStore() = AppStore.boxStore.close()

    /**
     * Waits through TestUi.awaitLoad, handing it the screen's fr_vi_li_srv view.
     */
    private fun loaded() = TestUi.awaitLoad { main.findViewById(R.id.fr_vi_li_srv) }

    private val list get() = main.findViewById<RecyclerView>(R.id.fr_vi_li_rv)

    private val names get() = TestUi.names(list)

    private fun row(name: String) = TestUi.row(list, name)

    private fun choose(title: String) = TestUi.choose(main, title)

    @Test
    fun aFolderTapOnHomeListsThatFoldersVideosUnderItsName() {
        assertEquals("Trips", main.findViewById<TextView>(R.id.tv_toolbar).text.toString())
        assertEquals(listOf("alps.mp4", "beach.mp4", "city.mp4"), names.sorted())
    }

    @Test
    fun sortingBySizeOrdersTheRows() {
        main.findViewById<View>(R.id.bt_v_so).performClick()
        idle()
        choose("Size")
        loaded()
        // Choosing Size must write 3 under the SO preference. The fallback 1 is returned only if
        // nothing was written.
        assertEquals(3, main.preferences.getInt("SO", 1))
        assertEquals(listOf("beach.mp4", "city.mp4", "alps.mp4"), names)
    }

    @Test
    fun deleteRemovesTheFileAndItsRow() {
        row("city.mp4").findViewById<View>(R.id.ro_a_mo).performClick()
        idle()
        choose("Delete")
        val dialog = ShadowDialog.getLatestDialog()
        // The message must end with a newline and the file name, which pins the dialog to the row
        // that was chosen.
        assertTrue(dialog.findViewById<TextView>(R.id.di_type_a_msg).text.endsWith("\ncity.mp4"))
        dialog.findViewById<View>(R.id.di_type_a_positive).performClick()
        idle(100)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("alps.mp4", "beach.mp4"), names.sorted())
        // The file may be removed off the main thread, so the file is polled up to 100 times at 20
        // ms, about two seconds, before asserting it is gone.
        repeat(100) { if (File(trips, "city.mp4").exists()) Thread.sleep(20) }
        assertFalse(File(trips, "city.mp4").exists())
        assertTrue(File(trips, "beach.mp4").exists())
    }

    @Test
    fun aRowTapPlaysTheFolderFromThatVideoInTheSheet() {
        // The surface is handed over only now, after setup has connected the service. This checks
        // that a late surface still reaches the service.
        main.binding.plV.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        row("beach.mp4").findViewById<View>(R.id.ro_a_p).performClick()
        idle()
        assertEquals(listOf("alps.mp4", "beach.mp4", "city.mp4"), service.playlist.map { it.viName }.sorted())
        assertEquals("beach.mp4", service.currentVideo.viName)
        assertTrue(service.mediaPlayer.isPlaying)
        // 60 000 ms is the duration written for beach.mp4, so this shows the tapped row's file is
        // the one playing.
        assertEquals(60_000, service.mediaPlayer.duration)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.bottomSheetBehavior.state)
        // The surface came after the service connected: the player still draws on it.
        assertSame(main.surface, service.surface)
        assertEquals(R.drawable.ic_ac_pause, shadowOf(main.binding.btPlay.drawable).createdFromResId)
    }
}
