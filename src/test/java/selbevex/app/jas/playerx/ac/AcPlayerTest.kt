/*
 * Drives the full-screen player AcPlayer against a started SMPl service, checking controls,
 * playlist navigation, back, mute, night mode, the speed and sleep dialogs, and the home card that
 * opens the player. Setup fills the service's playlist with three one-minute videos with ids 1 to
 * 3, prepares playback first, then opens the player and hands it a surface, so each test starts
 * with first.mp4 playing. Time advances only through idle on the main looper, which is how the
 * tests reach the player's delayed hides.
 */
package selbevex.app.jas.playerx.ac

import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.db.MoViEntityInfo
import app.player.listeners.AppStore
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.TestHost
import selbevex.app.jas.playerx.TestMedia
import selbevex.app.jas.playerx.service.SMPl
import java.io.File
import java.time.Duration

/** Robolectric's MediaPlayer has no playback speed: the host keeps the params it is given. */
@Implements(MediaPlayer::class)
class ShadowSpeedMediaPlayer : ShadowMediaPlayer() {
    /**
     * Starts at normal speed so the speed dialog reads 1 before any change.
     */
    private var params: PlaybackParams = PlaybackParams().setSpeed(1f)

    /**
     * Returns whatever setPlaybackParams stored last, letting a test read back the speed the app
     * applied.
     */
    @Implementation
    protected fun getPlaybackParams(): PlaybackParams = params

    @Implementation
    protected fun setPlaybackParams(params: PlaybackParams) {
        this.params = params
    }
}

/**
 * Every test shares the service, controller and player set up in openThePlayer.
 */
@RunWith(RobolectricTestRunner::class)
class AcPlayerTest {
    private lateinit var service: SMPl
    private lateinit var controller: ActivityController<AcPlayer>
    private lateinit var player: AcPlayer

    @Before
    fun openThePlayer() {
        // TestHost makes the service bindable, so the player activity built below reaches this
        // same instance.
        service = TestHost.startService()
        val dir = File(Environment.getExternalStorageDirectory(), "Movies")
        listOf("first.mp4", "second.mp4", "third.mp4").forEachIndexed { i, name ->
            service.playlist.add(TestMedia.entry(TestMedia.video(dir, name, 60_000), i + 1L))
        }
        // As a list does in full-screen mode: the video is prepared, then the player opens.
        service.restartPlayback()
        // Runs the work that restartPlayback posted, so the first video is prepared and playing
        // before the player opens.
        idle()
        controller = Robolectric.buildActivity(AcPlayer::class.java).setup()
        player = controller.get()
        // A test has no real display: the surface callback is fired by hand, 1080 by 1920, as the
        // texture view would on device.
        player.binding.textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        idle()
    }

    /**
     * Closes the app's object store after each test, so none leaves it open for the next.
     */
    @After
    fun closeStore() = AppStore.boxStore.close()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(view: View) {
        view.performClick()
        idle()
    }

    /**
     * The title the player shows, read fresh on each use since it changes with the video.
     */
    private val title get() = player.binding.titleView.text.toString()

    @Test
    fun playsTheCurrentVideoAndHidesTheControlsThreeSecondsAfterATouch() {
        assertTrue(service.mediaPlayer.isPlaying)
        assertEquals("first.mp4", title)
        // Tapping at 2 s, the controls are still shown 2 s later and gone after a third second, so
        // they hide 3 s after the last touch.
        idle(2_000)
        tap(player.binding.rootView)
        idle(2_000)
        assertEquals(View.VISIBLE, player.controlsLayout.visibility)
        idle(1_000)
        assertEquals(View.GONE, player.controlsLayout.visibility)
        assertEquals(4871, player.binding.rootView.systemUiVisibility)
        // A second tap on the hidden controls shows them again at once, with no idle needed.
        tap(player.binding.rootView)
        assertEquals(View.VISIBLE, player.controlsLayout.visibility)
    }

    @Test
    fun nextAndPreviousChangeTheVideo() {
        tap(player.binding.nextButton)
        assertEquals(1, service.currentIndex)
        assertEquals("second.mp4", title)
        assertTrue(service.mediaPlayer.isPlaying)
        // From index 1, previous goes to 0 and then wraps from the first entry to the last, index
        // 2.
        tap(player.binding.previousButton)
        tap(player.binding.previousButton)
        assertEquals(2, service.currentIndex)
        assertEquals("third.mp4", title)
        assertTrue(service.mediaPlayer.isPlaying)
    }

    @Test
    fun thePlaylistStripListsThePlaylistAndATapPlaysThatEntry() {
        tap(player.binding.playlistButton)
        val strip = player.binding.playlistView
        assertEquals(View.VISIBLE, strip.visibility)
        assertEquals(LinearLayoutManager.HORIZONTAL, (strip.layoutManager as LinearLayoutManager).orientation)
        // Lets the horizontal strip lay out its rows; an unlaid row has no view holder, and the
        // map below would fail on null.
        idle(100)
        assertEquals(listOf("first.mp4", "second.mp4", "third.mp4"),
            (0 until strip.adapter!!.itemCount).map { strip.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.ro_h_na).text.toString() })
        tap(strip.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals(2, service.currentIndex)
        assertEquals("third.mp4", title)
        assertTrue(service.mediaPlayer.isPlaying)
        // Picking an entry also closes the strip.
        assertEquals(View.GONE, strip.visibility)
    }

    @Test
    fun backSavesThePositionPausesAndReturnsToMain() {
        // Ten seconds of playback, so the saved position is at least 10_000 ms.
        idle(10_000)
        tap(player.binding.backButton)
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(service.mediaPlayer).state)
        val position = service.mediaPlayer.currentPosition
        assertTrue(position >= 10_000)
        // first.mp4 has id 1, so its stored row must hold the same position the paused player
        // reports.
        assertEquals(position, service.videoBox.query().equal(MoViEntityInfo.videoIdProperty, 1L).build().findFirst()!!.playedPos)
        assertEquals(MainActivity::class.java.name, shadowOf(player).nextStartedActivity.component!!.className)
        assertTrue(player.isFinishing)
    }

    @Test
    fun withFullScreenSetHomesCardOpensThePlayerOnThatVideo() {
        // The player from setup is torn down so that only the one opened from home is live.
        controller.pause().stop().destroy()
        // lastPlayedDate a minute ahead puts recent.mp4 after every other play, and its 45 s
        // length tells it apart from the 60 s playlist videos.
        service.videoBox.put(TestMedia.entry(TestMedia.video(File(Environment.getExternalStorageDirectory(), "Clips"), "recent.mp4", 45_000), 9).apply { lastPlayedDate = System.currentTimeMillis() + 60_000 })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With ER set, the home card starts the full-screen player instead of playing in place.
        main.preferences.edit().putBoolean("ER", true).commit()
        tap(main.findViewById(R.id.fr_home_recent))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(AcPlayer::class.java.name, started.component!!.className)
        // The player is built from the very intent main started, so it opens on the video that
        // intent names.
        val opened = Robolectric.buildActivity(AcPlayer::class.java, started).setup().get()
        opened.binding.textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        idle()
        assertEquals("recent.mp4", opened.binding.titleView.text.toString())
        assertTrue(service.mediaPlayer.isPlaying)
        // 45_000 rather than 60_000 shows the new file was prepared, not the playlist's first
        // video.
        assertEquals(45_000, service.mediaPlayer.duration)
    }

    @Test
    fun muteSilencesTheMusicStreamAndUnmuteRestoresIt() {
        // A known volume of 7 to check that unmute restores it exactly.
        service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        tap(player.binding.muteIcon)
        assertEquals(0, service.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertTrue(player.getPrefs().getBoolean("MU", false))
        assertEquals("Mute", player.binding.messageText.text.toString())
        assertEquals(View.VISIBLE, player.binding.messageText.visibility)
        // The message shows for under 1.2 s, then hides.
        idle(1_200)
        assertEquals(View.GONE, player.binding.messageText.visibility)
        tap(player.binding.muteIcon)
        assertEquals(7, service.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertFalse(player.getPrefs().getBoolean("MU", true))
        // Muted in an earlier run, a new service has no volume saved: unmute still clears the flag.
        player.getPrefs().edit().putBoolean("MU", true).commit()
        // With no saved volume the unmute branch has nothing to restore, yet must still clear MU.
        service.savedVolume = null
        tap(player.binding.muteIcon)
        assertFalse(player.getPrefs().getBoolean("MU", true))
    }

    @Test
    fun withNoServiceBoundSpeedAndTimerChangeNothing() {
        // Without a service every dialog action must return without touching a player.
        player.service = null
        tap(player.binding.speedButton)
        val speed = ShadowDialog.getLatestDialog()
        // The speed dialog still opens and reads 1 without a service.
        assertEquals("1", speed.findViewById<TextView>(R.id.tv_di_play_speed_speed).text.toString())
        tap(speed.findViewById(R.id.bt_di_play_speed_play))
        assertFalse(speed.isShowing)
        tap(player.binding.speedButton)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_di_play_speed_reset))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        tap(player.binding.sleepButton)
        // With no service there is no timer running, so the sleep dialog hides its cancel button.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.di_time_cancel).visibility)
    }

    @Test
    fun nightModeDimsTheScreenAndTurningItOffRestoresTheSavedBrightness() {
        // The brightness saved under SCBR is the one night mode must bring back when turned off.
        player.getPrefs().edit().putFloat("SCBR", 0.3f).commit()
        tap(player.binding.nightModeIcon)
        assertEquals(0f, player.window.attributes.screenBrightness)
        assertEquals("Night Mode ON", player.binding.messageText.text.toString())
        tap(player.binding.nightModeIcon)
        assertEquals(0.3f, player.window.attributes.screenBrightness)
        assertEquals("Night Mode Off", player.binding.messageText.text.toString())
    }

    @Test
    @Config(shadows = [ShadowSpeedMediaPlayer::class])
    fun theSpeedDialogAppliesWhatItShowsAndResets() {
        tap(player.binding.speedButton)
        var dialog = ShadowDialog.getLatestDialog()
        val label = dialog.findViewById<TextView>(R.id.tv_di_play_speed_speed)
        assertEquals("1", label.text.toString())
        // Each plus step adds 0.1: from 1 one tap gives 1.1.
        tap(dialog.findViewById(R.id.bt_di_play_speed_plus))
        assertEquals("1.1", label.text.toString())
        tap(dialog.findViewById(R.id.bt_di_play_speed_play))
        assertEquals(1.1f, service.mediaPlayer.playbackParams.speed)
        assertTrue(service.mediaPlayer.isPlaying)
        assertFalse(dialog.isShowing)

        tap(player.binding.speedButton)
        dialog = ShadowDialog.getLatestDialog()
        // Reopened, the dialog reads the speed now in the service, not the default.
        assertEquals("1.1", dialog.findViewById<TextView>(R.id.tv_di_play_speed_speed).text.toString())
        tap(dialog.findViewById(R.id.bt_di_play_speed_reset))
        assertEquals(1f, service.mediaPlayer.playbackParams.speed)
    }
}
