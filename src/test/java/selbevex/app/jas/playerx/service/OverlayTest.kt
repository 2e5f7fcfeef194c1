/*
 * Covers the floating overlay window that SMPl adds when playback leaves MainActivity. Setup
 * stores one 60-second clip with a lastPlayedDate, plays it from home, grants overlay permission
 * and taps the pip button. It then does the host's part by hand: the finishing activity is
 * destroyed and the overlay's TextureView is given a surface. Tests read the service's windows
 * from the shadow WindowManager and tap the overlay's buttons. They check window sizes, the saved
 * position, the ways back into MainActivity and playback that stays on the overlay surface. idle
 * moves the main looper's clock forward, so delayed work such as hiding the controls gets to run.
 */
package selbevex.app.jas.playerx.service

import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Environment
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import app.db.MoViEntityInfo
import app.player.listeners.AppStore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.TestHost
import selbevex.app.jas.playerx.TestMedia
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OverlayTest {
    private lateinit var service: SMPl
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun playInTheSheetAndFloatIt() {
        service = TestHost.startService()
        val video = TestMedia.video(File(Environment.getExternalStorageDirectory(), "Movies"), "clip.mp4", 60_000)
        service.videoBox.put(TestMedia.entry(video, 1).apply { lastPlayedDate = 1 })
        controller = open(Intent())
        tap(controller.get().findViewById(R.id.fr_home_recent))
        // Moves the clock on ten seconds, so the clip is playing before pip is tapped.
        idle(10_000)
        assertTrue(service.mediaPlayer.isPlaying)

        // Overlay permission is granted only right before the pip tap. The tap must then finish
        // the activity.
        ShadowSettings.setCanDrawOverlays(true)
        tap(controller.get().binding.btPip)
        assertTrue(controller.get().isFinishing)
        // The host's part: the finishing screen goes through onPause (which pauses the player) to onDestroy.
        controller.pause().stop().destroy()
        // The host's part: the overlay's TextureView gets its surface once the window is drawn.
        service.rootView.findViewById<TextureView>(R.id.ov_video).surfaceTextureListener!!
            .onSurfaceTextureAvailable(SurfaceTexture(0), 320, 179)
        idle(500)
    }

    @After
    fun closeStore() = AppStore.boxStore.close()

    /**
     * Moves the main looper's clock by ms and runs every task that falls due in that span. The
     * default of 0 runs only tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(view: View) {
        view.performClick()
        idle()
    }

    private fun open(intent: Intent): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Each opened activity gets a 320 by 470 player surface by hand, as in setup.
        controller.get().binding.plV.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 470)
        idle()
        return controller
    }

    /**
     * The views now added through the service's window manager, as tracked by Robolectric's
     * ShadowWindowManagerImpl.
     */
    private val windows get() = (shadowOf(service.mWindowManager) as ShadowWindowManagerImpl).views

    private fun button(id: Int) = service.rootView.findViewById<View>(id)

    /**
     * Reads playedPos of the stored entry with videoId 1, the clip put in setup. The !! fails the
     * test if that entry is absent.
     */
    private fun storedPosition() =
        service.videoBox.query().equal(MoViEntityInfo.videoIdProperty, 1L).build().findFirst()!!.playedPos

    @Test
    fun pipAddsAnOverlayWindowThatPlaysOnAndHidesItsControls() {
        assertEquals(listOf(service.rootView), windows)
        val params = service.rootView.layoutParams as WindowManager.LayoutParams
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type)
        assertEquals(service.screenMinSide, params.width)
        assertTrue(service.overlayShown)
        assertTrue(service.mediaPlayer.isPlaying)
        // After two idle seconds the controls are hidden. A tap on the root view shows them again,
        // and each tap on ov_play flips the playing state.
        idle(2_000)
        assertEquals(View.GONE, service.controlsView.visibility)
        tap(service.rootView)
        assertEquals(View.VISIBLE, service.controlsView.visibility)
        tap(button(R.id.ov_play))
        assertFalse(service.mediaPlayer.isPlaying)
        tap(button(R.id.ov_play))
        assertTrue(service.mediaPlayer.isPlaying)
    }

    @Test
    fun theSizeButtonCyclesThreeWindowSizes() {
        val side = service.screenMinSide
        // Four taps give three sizes and then the first again. Widths come from screenMinSide and
        // heights are 0.28, 0.38 and 0.56 of it. With a side of 1000 this gives 500x280, 670x380,
        // 1000x560, then 500x280.
        val sizes = (1..4).map {
            tap(button(R.id.ov_size))
            val params = windows.single().layoutParams
            params.width to params.height
        }
        assertEquals(listOf(side / 2 to (side * 0.28).toInt(), (side * 0.67).toInt() to (side * 0.38).toInt(),
            side to (side * 0.56).toInt(), side / 2 to (side * 0.28).toInt()), sizes)
    }

    @Test
    fun closeSavesThePositionAndRemovesTheWindow() {
        // Five seconds of playback give a non-zero position to compare with what close saves.
        idle(5_000)
        val position = service.mediaPlayer.currentPosition
        tap(button(R.id.ov_close))
        assertEquals(position, storedPosition())
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(service.mediaPlayer).state)
        assertTrue(windows.isEmpty())
        assertFalse(service.overlayShown)
    }

    @Test
    fun backToTheAppResumesInMainActivityFromTheSamePosition() {
        idle(5_000)
        val position = service.mediaPlayer.currentPosition
        tap(button(R.id.ov_app))
        assertTrue(windows.isEmpty())
        // The start request is only read from the shadow application, not run. The test then opens
        // it itself through open(started).
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("Resume", false))
        val main = open(started).get()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.bottomSheetBehavior.state)
        assertTrue(service.mediaPlayer.isPlaying)
        // Opening the screen takes a few frames of the host's clock.
        assertEquals(position.toDouble(), service.mediaPlayer.currentPosition.toDouble(), 100.0)
        assertEquals("clip.mp4", main.binding.titleTv.text.toString())
    }

    @Test
    fun aPlayFromHomeWhileTheOverlayShowsPlaysInTheOverlay() {
        // The overlay's surface before home plays again. It must stay the service's surface while
        // the sheet stays hidden.
        val overlaySurface = service.surface
        val main = open(Intent()).get()
        tap(main.findViewById(R.id.fr_home_recent))
        idle(1_000)
        assertTrue(service.mediaPlayer.isPlaying)
        assertSame(overlaySurface, service.surface)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, main.bottomSheetBehavior.state)
        assertTrue(windows.contains(service.rootView))
    }

    @Test
    fun backToTheAppWithMainInFrontOpensItsSheet() {
        val main = open(Intent()).get()
        tap(button(R.id.ov_app))
        // With a MainActivity already open, ov_app starts no activity. The player moves to that
        // activity's surface and its sheet expands.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.bottomSheetBehavior.state)
        assertSame(main.surface, service.surface)
        assertTrue(service.mediaPlayer.isPlaying)
        assertFalse(windows.contains(service.rootView))
    }

    @Test
    fun backToTheAppFinishesAMainActivityLeftInTheBackground() {
        // pause() leaves this activity behind but not resumed. ov_app must finish it and start a
        // new one with the Resume extra.
        val behind = open(Intent()).pause()
        tap(button(R.id.ov_app))
        assertTrue(behind.get().isFinishing)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getBooleanExtra("Resume", false))
    }
}
