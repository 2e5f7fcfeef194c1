/*
 * Robolectric tests that drive the All Videos screen (ZFrAllViLi) inside MainActivity over three
 * real video files indexed into a test MediaStore, with the playback service running alongside.
 * Setup gives the files distinct modification times and durations, so that date, name and duration
 * orders all differ. It then opens the activity, gives the player view a surface, taps home's
 * button and waits for the list's background load. Each test drives the screen through its binding
 * (taps, popup menus, search and the refresh listener) and checks the rows shown, the service's
 * playlist and player, the bottom sheet and the stored play records.
 */
package selbevex.app.jas.playerx.fra

import android.graphics.SurfaceTexture
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.player.listeners.AppStore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPopupMenu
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
class ZFrAllViLiTest {
    /**
     * Every file of these tests goes in the Movies folder of Robolectric's external storage, which
     * TestMedia.mediaStore indexes during setup.
     */
    private val dir = File(Environment.getExternalStorageDirectory(), "Movies")
    private lateinit var service: SMPl
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var screen: ZFrAllViLi

    /** Three videos whose name, date and duration orders all differ; then home's button opens the screen. */
    @Before
    fun openAllVideosFromHome() {
        // Rounds now down to a whole second, so each modification time below falls on a second
        // boundary and the ages keep their order: beta is 10 s old, gamma 20 s, alpha 30 s.
        val now = System.currentTimeMillis() / 1000 * 1000
        // name, seconds before now (date), duration
        for ((name, age, ms) in listOf(Triple("alpha.mp4", 30, 20_000), Triple("beta.mp4", 10, 30_000), Triple("gamma.mp4", 20, 10_000))) {
            TestMedia.video(dir, name, ms).setLastModified(now - age * 1000L)
        }
        TestMedia.mediaStore(dir)
        // The service is started before the activity, and the tests later read its playlist and
        // its player.
        service = TestHost.startService()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        // The player view's listener receives a 1080×1920 surface, as the platform would deliver
        // one once the view is laid out, so that playback has somewhere to draw.
        main.binding.plV.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        idle()
        tap(main.findViewById(R.id.fr_home_bt_4))
        // The host R.id.fff holds exactly one child fragment, so single() fails the setup unless
        // the tap opened this screen.
        screen = main.supportFragmentManager.findFragmentById(R.id.fff)!!.childFragmentManager.fragments.single() as ZFrAllViLi
        // The screen fills its list off the main thread, so the tests read no rows until
        // TestUi.awaitLoad, watching the screen's refresh layout, returns.
        awaitLoad()
    }

    /** As Android ends the screen: its PLXR receivers leave LocalBroadcastManager, which outlives a test. */
    @After
    fun closeTheScreenAndTheStore() {
        // The lifecycle has to be walked down in the order pause, stop, destroy, which
        // ActivityController enforces.
        controller.pause().stop().destroy()
        AppStore.boxStore.close()
    }

    /**
     * binding is nullable and is read fresh on each call, so no helper keeps views from an earlier
     * binding.
     */
    private fun awaitLoad() = TestUi.awaitLoad { screen.binding!!.refresh }

    private val list get() = screen.binding!!.list

    private fun shown() = TestUi.names(list)

    private fun row(name: String) = TestUi.row(list, name)

    private fun choose(title: String) = TestUi.choose(main, title)

    private fun refresh() {
        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // reflection fetches the listener the screen set and calls it directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(screen.binding!!.refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun opensWithTheInputVideosNewestFirstInListRows() {
        assertEquals("All Videos", screen.binding!!.title.text.toString())
        // Newest first by modification date: beta (10 s old), gamma (20 s), alpha (30 s).
        assertEquals(listOf("beta.mp4", "gamma.mp4", "alpha.mp4"), shown())
        val beta = row("beta.mp4")
        // In list mode each row is a horizontal LinearLayout, and in grid mode a vertical one (see
        // the grid test).
        assertEquals(LinearLayout.HORIZONTAL, (beta as LinearLayout).orientation)
        // beta lasts 30 000 ms, which the row shows as minutes and seconds followed by a space.
        assertEquals("00:30 ", beta.findViewById<TextView>(R.id.ro_a_ti).text.toString())
        // The banner loads after the list: its row goes last in a list of three.
        idle(1_000)
        // Three video rows plus the banner row make four items.
        assertEquals(4, list.adapter!!.itemCount)
        assertNotNull(list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.fra_na_ads))
    }

    @Test
    fun theSortMenuAndTheArrowReorderTheList() {
        tap(screen.binding!!.sortButton)
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // The stored sort (date) is the marked item.
        assertEquals(R.drawable.ic_bt_se_on, shadowOf(menu.menu.getItem(1).icon).createdFromResId)
        // ShadowPopupMenu exposes the click listener the screen set, so calling it with the Name
        // item picks that sort without a real tap.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.m_sort_name))
        awaitLoad()
        // The name sort keeps the descending direction of the stored date sort, so the names come
        // from z to a: gamma, beta, alpha.
        assertEquals(listOf("gamma.mp4", "beta.mp4", "alpha.mp4"), shown())
        // From nothing stored, the first tap on the arrow turns the order round.
        tap(screen.binding!!.optionsButton)
        awaitLoad()
        // The arrow flips the direction to ascending: alpha, beta, gamma.
        assertEquals(listOf("alpha.mp4", "beta.mp4", "gamma.mp4"), shown())
    }

    @Test
    fun aPullScansAndTheSpinnerStopsWhenTheScanReportsBack() {
        // A fourth, newer video is written after the first load, so it can only appear through the
        // pull's scan.
        TestMedia.video(dir, "delta.mp4", 5_000)
        // Robolectric never ends the spinner animation after which SwipeRefreshLayout calls its
        // listener: the host's part is to call the listener the screen set.
        refresh()
        // The spinner is on as soon as the listener runs, before the scan reports back.
        assertTrue(screen.binding!!.refresh.isRefreshing)
        // The scan's broadcast reloads the list (a new video was found) and stops the spinner.
        for (i in 0 until 300) {
            Thread.sleep(10)
            idle(10)
            // runCatching lets a read that falls while the list is being rebuilt count as not yet
            // loaded instead of failing the test.
            if (runCatching { shown() }.getOrNull() == listOf("delta.mp4", "beta.mp4", "gamma.mp4", "alpha.mp4")) break
        }
        assertEquals(listOf("delta.mp4", "beta.mp4", "gamma.mp4", "alpha.mp4"), shown())
        assertFalse(screen.binding!!.refresh.isRefreshing)
    }

    @Test
    fun twoLoadsAtOnceListEachVideoOnceAndLeaveNoThreadBehind() {
        // Counts the executor threads alive before the taps, so that any load threads still
        // running afterwards show up as an increase.
        val threads = loadThreads()
        // Two quick taps on the arrow: the second load starts while the first runs.
        tap(screen.binding!!.optionsButton)
        tap(screen.binding!!.optionsButton)
        awaitLoad()
        // Gives both background loads real time to end before their threads are counted.
        Thread.sleep(500)
        idle(100)
        // Two flips bring the order back to date descending, and each video appears once even
        // though the loads overlapped.
        assertEquals(listOf("beta.mp4", "gamma.mp4", "alpha.mp4"), shown())
        // The count may fall, because threads from setup's load may have ended, but it must not
        // grow.
        assertTrue(loadThreads() <= threads)
    }

    /**
     * Executors' default thread factory names its threads with the "pool-" prefix, so this counts
     * the threads of such executors.
     */
    private fun loadThreads() = Thread.getAllStackTraces().keys.count { it.name.startsWith("pool-") }

    @Test
    fun theGridButtonSwitchesToGridRowsAndBack() {
        // moreButton toggles between list and grid rows, and idle(100) lets the relayout run.
        tap(screen.binding!!.moreButton)
        idle(100)
        assertEquals(LinearLayout.VERTICAL, (row("beta.mp4") as LinearLayout).orientation)
        // The grid's span count must equal what main.getColumnCount returns for 140.
        assertEquals(main.getColumnCount(140), (list.layoutManager as GridLayoutManager).spanCount)
        tap(screen.binding!!.moreButton)
        idle(100)
        assertEquals(LinearLayout.HORIZONTAL, (row("beta.mp4") as LinearLayout).orientation)
    }

    @Test
    fun searchFiltersByNameSubmitPlaysTheMatchesAndClosingRestores() {
        val search = screen.binding!!.search
        // Expands the search view first, so the query goes to an open search field.
        search.isIconified = false
        // The filter ignores case: "MM" matches only gamma.mp4.
        search.setQuery("MM", false)
        idle(100)
        assertEquals(listOf("gamma.mp4"), shown())
        // Submitting with the same query plays the matches, so the playlist holds only gamma.
        search.setQuery("MM", true)
        idle(100)
        assertEquals(listOf("gamma.mp4"), service.playlist.map { it.viName })
        assertTrue(service.mediaPlayer.isPlaying)
        val close = search.findViewById<View>(androidx.appcompat.R.id.search_close_btn)
        // Two taps are needed because the first clears the text and only the second closes the
        // search.
        tap(close) // clears the text
        tap(close) // closes the search
        idle(100)
        assertEquals(listOf("beta.mp4", "gamma.mp4", "alpha.mp4"), shown())
    }

    @Test
    fun deleteRemovesTheFileAndItsRowStopsThePlayerHoldingItAndAPullDropsItsRecord() {
        // gamma is played first, so deleting it must also stop the player holding it.
        tap(row("gamma.mp4"))
        assertTrue(service.mediaPlayer.isPlaying)
        tap(row("gamma.mp4").findViewById(R.id.ro_a_mo))
        choose("Delete")
        val dialog = ShadowDialog.getLatestDialog()
        // The prompt is the R.string.do_u_delete text followed by the file name on a new line.
        assertEquals(main.getString(R.string.do_u_delete) + "\ngamma.mp4", dialog.findViewById<TextView>(R.id.di_type_a_msg).text.toString())
        tap(dialog.findViewById(R.id.di_type_a_positive))
        idle(100)
        assertEquals(listOf("beta.mp4", "alpha.mp4"), shown())
        assertFalse(dialog.isShowing)
        // The shadow player is back in the IDLE state, which shows it was reset rather than
        // paused.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(service.mediaPlayer).state)
        // The file is removed off the main thread, so this waits up to 100 × 10 ms of real time.
        repeat(100) { if (File(dir, "gamma.mp4").exists()) Thread.sleep(10) }
        assertFalse(File(dir, "gamma.mp4").exists())
        refresh()
        // The scan's broadcast stops the spinner, and the list reloads 300 ms later on its own thread.
        repeat(300) { if (screen.binding!!.refresh.isRefreshing) { Thread.sleep(10); idle(10) } }
        // A further 60 rounds of 10 ms sleep plus 10 ms idle give the delayed reload time to run.
        repeat(60) { Thread.sleep(10); idle(10) }
        TestUi.backHome(main)
        tap(main.findViewById(R.id.fr_home_bt_2))
        // History is the ZFrMostPlayedVi screen opened by home's second button.
        val history = main.supportFragmentManager.findFragmentById(R.id.fff)!!.childFragmentManager.fragments.single() as ZFrMostPlayedVi
        TestUi.awaitLoad { history.binding!!.swipeRefresh }
        // gamma was played in this test, so its absence from History shows that the pull dropped
        // its stored record.
        assertFalse("gamma.mp4" in TestUi.names(history.binding!!.recyclerView))
    }

    @Test
    fun aRowTapPlaysThatVideoInTheSheet() {
        tap(row("gamma.mp4"))
        idle(100)
        // A row tap loads the whole list as shown into the playlist, not just the tapped video.
        assertEquals(listOf("beta.mp4", "gamma.mp4", "alpha.mp4"), service.playlist.map { it.viName })
        // gamma is second in date order, so playback starts at index 1.
        assertEquals(1, service.currentIndex)
        assertTrue(service.mediaPlayer.isPlaying)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.bottomSheetBehavior.state)
    }
}
