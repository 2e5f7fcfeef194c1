/*
 * Robolectric tests of the launch path and the home screen of MainActivity, over three video files
 * in two folders indexed into a test MediaStore. Setup starts the playback service and writes the
 * files. Each test then builds its own activity, and openMainController gives the player view a
 * surface so that playback can start. The tests check the splash's hand-off to MainActivity, the
 * folder list with its counts, the last-played card and the name search with its empty-result
 * toast.
 */
package selbevex.app.jas.playerx.fra

import android.Manifest
import android.graphics.SurfaceTexture
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.player.listeners.AppStore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.TestHost
import selbevex.app.jas.playerx.TestMedia
import selbevex.app.jas.playerx.ac.ASpl
import selbevex.app.jas.playerx.service.SMPl
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ZFrHomeTest {
    private lateinit var service: SMPl
    private lateinit var dir: File

    @Before
    fun twoFoldersOfVideos() {
        service = TestHost.startService()
        dir = Environment.getExternalStorageDirectory()
        // Two videos in Movies and one in Camera, so the folder counts are 2 and 1.
        TestMedia.video(File(dir, "Movies"), "Big Trip.mp4", 754_000)
        TestMedia.video(File(dir, "Movies"), "Concert.mp4", 3_725_000)
        TestMedia.video(File(dir, "Camera"), "VID_0001.mp4", 42_000)
        TestMedia.mediaStore(dir)
    }

    @After
    fun closeStore() = AppStore.boxStore.close()

    /**
     * Runs main-looper tasks due within ms of fake time; with the default of 0, only tasks already
     * due run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun openMain(): MainActivity = openMainController().get()

    private fun openMainController(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Hands the player view a small 320×180 surface, as the platform would once the view is
        // laid out.
        controller.get().binding.plV.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        idle()
        return controller
    }

    /**
     * Reads the text of each attached child row, so only rows that have been laid out are counted.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun aGrantedStartGoesFromTheSplashToHome() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // With the storage permission granted and the stored OPN flag set, the splash is expected
        // to pass straight on to MainActivity.
        app.getSharedPreferences("playerX", 0).edit().putBoolean("OPN", true).commit()
        val splash = Robolectric.buildActivity(ASpl::class.java).setup().get()
        // Three seconds of looper time let the splash's delayed start run.
        idle(3_000)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // MainActivity is built from the very intent the splash started.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(R.id.nav_home, main.navController.currentDestination!!.id)
        // Only the prefix is checked, because the rest of the greeting varies with the time of
        // day.
        assertTrue(main.findViewById<TextView>(R.id.userName).text.startsWith("Good "))
    }

    @Test
    fun homeListsEachFolderWithItsCount() {
        val folders = openMain().findViewById<RecyclerView>(R.id.fr_home_fo_rv)
        // Pairs each folder name with its count, and toSet leaves the order of the folders
        // unchecked.
        val rows = texts(folders, R.id.ro_ho_vo_rv_na).zip(texts(folders, R.id.ro_ho_vo_rv_no)).toSet()
        assertEquals(setOf("Movies" to "2 Video", "Camera" to "1 Video"), rows)
    }

    @Test
    fun theCardShowsTheLastPlayedVideoAndATapPlaysItInTheSheet() {
        val controller = openMainController()
        val main = controller.get()
        // The last video played, here through a search that plays its results; then the user
        // leaves the app and comes back.
        main.findViewById<SearchView>(R.id.vi_search).setQuery("cert", true)
        idle()
        assertTrue(service.mediaPlayer.isPlaying)
        main.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        idle(1_000)
        // Cycling pause, stop, start and resume stands in for leaving the app and coming back,
        // when the card is refreshed.
        controller.pause().stop().start().resume()
        idle()

        val card = main.findViewById<View>(R.id.fr_home_recent)
        assertEquals(View.VISIBLE, card.visibility)
        // The card names the last video played.
        assertEquals("Concert.mp4", main.findViewById<TextView>(R.id.fr_home_recent_name).text)
        card.performClick()
        idle(1_000)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.bottomSheetBehavior.state)
        assertEquals("Concert.mp4", main.binding.titleTv.text)
        assertTrue(service.mediaPlayer.isPlaying)
    }

    @Test
    fun typingFiltersByNameAndSaysWhenNothingMatches() {
        val main = openMain()
        val search = main.findViewById<SearchView>(R.id.vi_search)
        val results = main.findViewById<RecyclerView>(R.id.fr_home_se_rv)
        // The filter ignores case: "TRIP" matches only Big Trip.mp4.
        search.setQuery("TRIP", false)
        idle()
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(listOf("Big Trip.mp4"), texts(results, R.id.ro_tv))
        search.setQuery("zzz", false)
        idle()
        // With no match the adapter is empty and a toast tells the user.
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals("No match found!", ShadowToast.getTextOfLatestToast())
    }
}
