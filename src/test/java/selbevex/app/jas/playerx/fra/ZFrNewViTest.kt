package selbevex.app.jas.playerx.fra

import android.graphics.SurfaceTexture
import android.os.Environment
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.player.listeners.AppStore
import app.ui.listener.RecentVideosLoader
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.TestHost
import selbevex.app.jas.playerx.TestMedia
import selbevex.app.jas.playerx.TestUi
import selbevex.app.jas.playerx.service.SMPl
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ZFrNewViTest {
    private val dir = File(Environment.getExternalStorageDirectory(), "Movies")
    private lateinit var service: SMPl
    private lateinit var activity: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var screen: ZFrNewVi

    /** Three videos added within the last month (in no name order) and one added two months ago; then home's button. */
    @Before
    fun openNewVideosFromHome() {
        val now = System.currentTimeMillis() / 1000 * 1000
        val hour = 3_600_000L
        // name, hours before now (date added)
        for ((name, hours) in listOf("alpha.mp4" to 24, "beta.mp4" to 3, "gamma.mp4" to 60 * 24, "delta.mp4" to 10 * 24)) {
            TestMedia.video(dir, name, 10_000).setLastModified(now - hours * hour)
        }
        TestMedia.mediaStore(dir)
        service = TestHost.startService()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = activity.get()
        main.binding.plV.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        idle()
        openFromHome()
    }

    /**
     * The screen leaves the PLXR receivers (LocalBroadcastManager's, kept from test to test) before
     * the store closes: a later test's broadcast would otherwise reload this test's list on it.
     */
    @After
    fun closeStore() {
        activity.pause().stop().destroy()
        AppStore.boxStore.close()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(view: View) {
        view.performClick()
        idle()
    }

    /**
     * Home's button opens the screen. Its loader fills the screen's list on its own thread in real
     * time, so the main thread stays still from the screen's start (or reload) until the loader has
     * posted its result: the list is not to be read while that thread fills it.
     */
    private fun openFromHome() {
        main.findViewById<View>(R.id.fr_home_bt_1).performClick()
        val host = main.supportFragmentManager.findFragmentById(R.id.fff)!!.childFragmentManager
        while ((host.fragments.singleOrNull() as? ZFrNewVi)?.isResumed != true) shadowOf(Looper.getMainLooper()).runOneTask()
        screen = host.fragments.single() as ZFrNewVi
        awaitLoad()
    }

    private fun awaitLoad() {
        repeat(300) {
            if (loaded()) {
                idle(100)
                return
            }
            Thread.sleep(10)
        }
        fail("the list did not load")
    }

    /** The loader's result (RecentVideosLoader's step that fills the list) waits on the main thread. */
    private fun loaded(): Boolean {
        val queue = Looper.getMainLooper().queue
        return synchronized(queue) {
            generateSequence(field(MessageQueue::class.java, "mMessages")[queue] as Message?) { field(Message::class.java, "next")[it] as Message? }
                .any { it.callback?.javaClass?.name?.startsWith(RecentVideosLoader::class.java.name + "$") == true }
        }
    }

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }

    private val list get() = screen.binding.list

    /** The video rows shown, in order (the ad row, wherever the ad landed, is left out). */
    private fun rows() = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        .filter { it.findViewById<View>(R.id.ro_a_na) != null }

    private fun name(row: View) = row.findViewById<TextView>(R.id.ro_a_na).text.toString()

    private fun row(name: String) = rows().single { name(it) == name }

    private fun badged(name: String) = row(name).findViewById<View>(R.id.ro_new).visibility == View.VISIBLE

    private fun popupItems() = TestUi.popupItems(main)

    @Test
    fun listsOnlyTheVideosAddedWithinAMonthNewestFirstAllMarkedNew() {
        assertEquals("New Videos", screen.binding.title.text.toString())
        assertEquals(listOf("beta.mp4", "alpha.mp4", "delta.mp4"), rows().map(::name))
        assertTrue(listOf("beta.mp4", "alpha.mp4", "delta.mp4").all(::badged))
    }

    @Test
    fun aVideoPlayedOnceLosesItsNewBadge() {
        tap(row("alpha.mp4"))
        idle(100)
        TestUi.backHome(main)
        openFromHome()
        assertEquals(listOf(false, true, true), listOf("alpha.mp4", "beta.mp4", "delta.mp4").map(::badged))
    }

    @Test
    fun theMenuButtonOpensTheMenuAndARowTapPlaysThatVideo() {
        tap(row("beta.mp4").findViewById(R.id.ro_a_mo))
        assertEquals(listOf("Play", "Info", "Share", "Delete"), popupItems())
        assertEquals(0, service.playlist.size)

        tap(row("delta.mp4"))
        idle(100)
        assertEquals(listOf("beta.mp4", "alpha.mp4", "delta.mp4"), service.playlist.map { it.viName })
        assertEquals(2, service.currentIndex)
        assertTrue(service.mediaPlayer.isPlaying)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.bottomSheetBehavior.state)
    }

    @Test
    fun pullToRefreshRescansAndListsAVideoAddedMeanwhile() {
        TestMedia.video(dir, "epsilon.mp4", 5_000)
        // The host's part: Robolectric never ends the spinner's view animation, at whose end the
        // layout calls its listener, so the listener the screen set is called as the layout would.
        (field(SwipeRefreshLayout::class.java, "mListener")[screen.binding.refresh] as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The scan runs on its own thread and ends with the PLXR broadcast, which starts the reload.
        repeat(300) {
            if (ShadowToast.getTextOfLatestToast() == "Recivied") {
                awaitLoad()
                assertEquals(listOf("epsilon.mp4", "beta.mp4", "alpha.mp4", "delta.mp4"), rows().map(::name))
                assertFalse(screen.binding.refresh.isRefreshing)
                return
            }
            Thread.sleep(10)
            idle()
        }
        fail("no PLXR broadcast")
    }
}
