/*
 * Robolectric tests of the settings screen, opened from MainActivity's settings button before each
 * test. Each option row opens a dialog, and choose taps one option and checks the dialog closed.
 * The tests then read the saved preference key and the row's label. Other tests cover the
 * volume-gesture switch through swipes on the player pane, clearing history through a confirm
 * dialog, the policy rows' web dialog and its offline toast, and the share and feedback intents.
 */
package selbevex.app.jas.playerx.fra

import android.app.Dialog
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebView
import android.widget.TextView
import app.player.listeners.AppStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.TestHost
import selbevex.app.jas.playerx.TestMedia
import selbevex.app.jas.playerx.service.SMPl
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ZFrSettingsTest {
    private lateinit var service: SMPl
    private lateinit var main: MainActivity

    @Before
    fun openSettingsFromHome() {
        // The service is started first, because the history test reads its videoBox.
        service = TestHost.startService()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(R.id.bt_settings)
    }

    @After
    fun closeStore() = AppStore.boxStore.close()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(id: Int) {
        main.findViewById<View>(id).performClick()
        idle()
    }

    private fun label(id: Int) = main.findViewById<TextView>(id).text.toString()

    /**
     * Read anew on each use, so after a click it is the dialog that click opened.
     */
    private val dialog: Dialog get() = ShadowDialog.getLatestDialog()

    /** Opens a row's dialog and taps one of its options. */
    private fun choose(row: Int, option: Int) {
        click(row)
        dialog.findViewById<View>(option).performClick()
        idle()
        // Picking an option must also dismiss the dialog.
        assertFalse(dialog.isShowing)
    }

    private fun headingColour(activity: MainActivity) =
        TypedValue().also { activity.theme.resolveAttribute(R.attr.bg_heading, it, true) }.data

    @Test
    fun darkThemeIsSavedAndMainComesBackInThemeB() {
        assertEquals("Light", label(R.id.se_a_theme_selected))
        assertEquals(main.getColor(R.color.headingLight), headingColour(main))

        choose(R.id.se_a_theme, R.id.di_se_a2_pa)

        // The dark option saves THEME as 1.
        assertEquals(1, main.preferences.getInt("THEME", 0))
        // Changing the theme finishes this activity and starts a new one, which is rebuilt from
        // the intent it was started with.
        assertTrue(main.isFinishing)
        val restarted = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(main.getColor(R.color.headingDark), headingColour(restarted))
    }

    @Test
    fun playStartSavesSosAndShowsIt() {
        assertEquals("Resume from last position", label(R.id.se_a_pl_start_tv))
        choose(R.id.se_a_pl_start, R.id.di_se_a1_pa)
        // The first option sets SOS to true, and the label changes to "Start from beginning".
        assertTrue(main.preferences.getBoolean("SOS", false))
        assertEquals("Start from beginning", label(R.id.se_a_pl_start_tv))
    }

    @Test
    fun playEndSavesSoeAndShowsIt() {
        assertEquals("Play next", label(R.id.se_a_pl_end_tv))
        choose(R.id.se_a_pl_end, R.id.di_se_a3_pa)
        // The third option saves SOE as 2, shown as "Stop".
        assertEquals(2, main.preferences.getInt("SOE", 0))
        assertEquals("Stop", label(R.id.se_a_pl_end_tv))
    }

    @Test
    fun playerModeSavesErAndShowsIt() {
        assertEquals("Normal mode", label(R.id.se_a_player_mode_selected))
        choose(R.id.se_a_player_mode, R.id.di_se_a2_pa)
        // The second option sets ER to true, shown as "Fullscreen".
        assertTrue(main.preferences.getBoolean("ER", false))
        assertEquals("Fullscreen", label(R.id.se_a_player_mode_selected))
    }

    @Test
    fun orientationSavesEuAndShowsIt() {
        assertEquals("Sensor mode", label(R.id.se_a_screen_ori_selected))
        choose(R.id.se_a_screen_ori, R.id.di_se_a3_pa)
        // The third option saves EU as 2, shown as "Landscape".
        assertEquals(2, main.preferences.getInt("EU", 0))
        assertEquals("Landscape", label(R.id.se_a_screen_ori_selected))
    }

    /** Down on the right half of the player, up by a third of the screen, release. */
    private fun swipeUpOnTheRightHalf() {
        val pane = main.binding.plVPa
        // A quarter of the width from the right edge, so the touch lands in the right half; it
        // then moves from 66% to 33% of the height.
        val x = main.screenWidth * 0.75f
        val t = SystemClock.uptimeMillis()
        // All three events share the same down and event time t, so only the real sleep below
        // separates the press from the release.
        pane.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, main.screenHeight * 0.66f, 0))
        pane.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, main.screenHeight * 0.33f, 0))
        // The listener times taps by the wall clock: a swipe is held longer than a tap.
        Thread.sleep(ViewConfiguration.getTapTimeout() + 50L)
        pane.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, main.screenHeight * 0.33f, 0))
        idle()
    }

    @Test
    fun volumeGestureSwitchTurnsTheVolumeSwipeOffAndOn() {
        val audio = main.getSystemService(AudioManager::class.java)
        val start = audio.getStreamVolume(AudioManager.STREAM_MUSIC)

        // The switch starts on, so this first click turns it off, and the swipe must leave the
        // volume unchanged.
        click(R.id.se_a_sw_volume_gesture)
        swipeUpOnTheRightHalf()
        assertEquals(start, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // A second click turns the switch back on, so the same swipe now changes the stream
        // volume.
        click(R.id.se_a_sw_volume_gesture)
        swipeUpOnTheRightHalf()
        assertNotEquals(start, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun clearHistoryEmptiesTheStoreOnlyWhenConfirmed() {
        val dir = File(Environment.getExternalStorageDirectory(), "Movies")
        service.playlist.add(TestMedia.entry(TestMedia.video(dir, "first.mp4", 60_000), 1))
        // One playback leaves one record in the service's box.
        service.restartPlayback()
        idle()
        assertEquals(1, service.videoBox.count())

        // Cancelling leaves the record in place.
        choose(R.id.se_a_tv_clear_db, R.id.di_type_a_negative)
        assertEquals(1, service.videoBox.count())

        // Confirming empties the box.
        choose(R.id.se_a_tv_clear_db, R.id.di_type_a_positive)
        assertEquals(0, service.videoBox.count())
    }

    @Test
    fun policyRowsOpenTheirPagesInTheWebDialog() {
        // Each policy row maps to the dialog title and the page URL it should load, and each
        // dialog's close button must dismiss it.
        mapOf(
            R.id.se_a_tv_privacy_policy to ("Privacy Policy" to "https://policies.example/privacy-policy"),
            R.id.se_a_tv_legal_policy to ("Legal Policy" to "https://policies.example/legal-policy"),
        ).forEach { (row, page) ->
            click(row)
            assertEquals(page.first, dialog.findViewById<TextView>(R.id.di_wv_cl).text.toString())
            assertEquals(page.second, shadowOf(dialog.findViewById<WebView>(R.id.di_wv_wv)).lastLoadedUrl)
            dialog.findViewById<View>(R.id.di_wv_c).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun policyRowOfflineShowsTheToastInstead() {
        // Setting a null active network makes the device offline.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        click(R.id.se_a_tv_privacy_policy)
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast())
        // Offline, no dialog opens at all; only the toast appears.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun shareOpensTheStorePageAndFeedbackAMail() {
        click(R.id.se_a_tv_share_me)
        // Share opens the app's store page through a view intent.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.player",
            shadowOf(main).nextStartedActivity.dataString)
        click(R.id.se_a_tv_feedback)
        val mail = shadowOf(main).nextStartedActivity.data!!
        assertEquals("mailto", mail.scheme)
        // Feedback opens a mailto URI addressed to the feedback mailbox, with a subject query.
        assertTrue(mail.toString().startsWith("mailto:feedback@mail.example?subject="))
    }
}
