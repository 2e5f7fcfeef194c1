/*
 * Runs MainActivity against a started SMPl under Robolectric and checks the player sheet from end
 * to end. It covers playback state, both play buttons, the seek bar, stepping through the
 * playlist, the hiding of the controls, touch gestures, the dialogs, and the values kept in
 * preferences and in the video box. Every test starts with one stored 60-second video playing from
 * the home screen's recent entry. Time moves only when idle advances the paused main looper, so
 * the millisecond waits decide which delayed tasks have run; the gesture helpers also sleep in
 * real time.
 */
package selbevex.app.jas.playerx

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import app.db.MoViEntityInfo
import app.player.listeners.AppStore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import selbevex.app.jas.playerx.ac.ShadowSpeedMediaPlayer
import selbevex.app.jas.playerx.mo.MoVi
import selbevex.app.jas.playerx.service.SMPl
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerSheetTest {
    private lateinit var service: SMPl
    private lateinit var main: MainActivity
    private lateinit var dir: File
    private lateinit var first: MoVi

    /**
     * These getters read through on every use, so they follow whatever the activity or service
     * holds at that moment.
     */
    private val player get() = service.mediaPlayer
    private val sheet get() = main.bottomSheetBehavior
    private val binding get() = main.binding
    private val audio get() = main.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Before
    fun playTheRecentVideoFromHome() {
        service = TestHost.startService()
        dir = File(Environment.getExternalStorageDirectory(), "Movies")
        // This is the entry a later test finds by video id 1.
        first = TestMedia.entry(TestMedia.video(dir, "first.mp4", 60_000), 1).apply { lastPlayedDate = 1 }
        service.videoBox.put(first)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Calling the listener directly gives the activity the Surface it would otherwise get from
        // a drawn view, here at 1080×608.
        binding.plV.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 608)
        binding.root.findViewById<View>(R.id.fr_home_recent).performClick()
        // Idling 500 ms runs the tasks posted up to then, so each test starts from the playing
        // state the first test checks.
        idle(500)
    }

    @After
    fun closeStore() = AppStore.boxStore.close()

    /**
     * Moves the main looper's clock ahead by ms and runs every task that falls due; with 0 it runs
     * only the tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Gives the resource id the image's drawable was made from, and throws for a view that is not
     * an ImageView.
     */
    private fun iconOf(view: View) = shadowOf((view as android.widget.ImageView).drawable).createdFromResId

    private fun touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time equals event time and no meta keys are held; every event goes to plVPa, the
        // view that takes the gestures.
        binding.plVPa.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun swipe(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        newGesture()
        touch(MotionEvent.ACTION_DOWN, fromX, fromY)
        // A move to the midpoint before the move to the end gives a scroll in two steps: going
        // from 100 to 640 passes through 370.
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2)
        touch(MotionEvent.ACTION_MOVE, toX, toY)
        touch(MotionEvent.ACTION_UP, toX, toY)
        // The last idle lets the seek asked for by the swipe land before anything is asserted.
        idle()
    }

    // The gesture listener times taps by the wall clock, so a new gesture waits out the double-tap
    // timeout in real time; the player's seek lands when the looper runs.
    private fun newGesture() = Thread.sleep(ViewConfiguration.getDoubleTapTimeout() + 100L)

    private fun tap(x: Float) {
        // Each tap is a down and an up at one point near the top, y = 50.
        touch(MotionEvent.ACTION_DOWN, x, 50f)
        touch(MotionEvent.ACTION_UP, x, 50f)
        idle()
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    // The video's facts are the host's part: Robolectric's player has no picture size of its own.
    private fun setVideoSize(width: Int, height: Int) {
        for ((field, value) in listOf("videoWidth" to width, "videoHeight" to height)) {
            // The shadow keeps the picture size in private fields, so they are set by reflection
            // on the shadow of the current player.
            ShadowMediaPlayer::class.java.getDeclaredField(field).apply { isAccessible = true }.setInt(shadowOf(player), value)
        }
    }

    @Test
    fun theRecentVideoPlaysInTheExpandedSheet() {
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        assertTrue(player.isPlaying)
        assertEquals("first.mp4", binding.titleTv.text)
        assertEquals("first.mp4", binding.plTi.text)
        // 60 000 ms is shown as minutes and seconds, followed by a space.
        assertEquals("01:00 ", binding.plDu.text)
        assertEquals(R.drawable.ic_ac_pause, iconOf(binding.playerPlay))
        assertEquals(R.drawable.ic_ac_pause, iconOf(binding.btPlay))
        // New frames and a new size keep the Surface the player draws on.
        binding.plV.surfaceTextureListener!!.onSurfaceTextureUpdated(SurfaceTexture(0))
        binding.plV.surfaceTextureListener!!.onSurfaceTextureSizeChanged(SurfaceTexture(0), 608, 1080)
        // assertSame checks identity: the activity and the service still share one Surface object.
        assertSame(service.surface, main.surface)
    }

    @Test
    fun bothPlayButtonsToggleWithTheMatchingIcon() {
        // Both buttons act on the same player: one pauses it and the other resumes it, and each
        // shows the matching icon.
        binding.btPlay.performClick()
        assertFalse(player.isPlaying)
        assertEquals(R.drawable.ic_ac_play, iconOf(binding.btPlay))
        binding.playerPlay.performClick()
        assertTrue(player.isPlaying)
        assertEquals(R.drawable.ic_ac_pause, iconOf(binding.playerPlay))
    }

    @Test
    fun theSeekBarFollowsThePositionAndSeeksWhenDragged() {
        // Five seconds of looper time pass; the range allows for the updater's one-second step.
        idle(5_000)
        assertEquals(60_000, binding.plSb.max)
        assertTrue(binding.plSb.progress in 4_000..6_000)
        assertEquals(binding.plPo.text, app.format.DurationFormatter.formatDuration(binding.plSb.progress.toLong()))
        // The listener is driven by hand in the order a real drag produces: start, change from the
        // user, stop.
        val listener = shadowOf(binding.plSb).onSeekBarChangeListener
        listener.onStartTrackingTouch(binding.plSb)
        binding.plSb.progress = 30_000
        listener.onProgressChanged(binding.plSb, 30_000, true)
        listener.onStopTrackingTouch(binding.plSb)
        idle()
        // Slightly more than 30 000 is allowed, because playback may run on after the seek.
        assertTrue(player.currentPosition in 30_000..30_100)
        assertEquals("00:30 ", binding.plPo.text)
    }

    @Test
    fun nextAndPreviousPlayTheOtherEntries() {
        // With a second entry in the playlist, next reaches it and previous wraps back to the
        // first.
        service.playlist.add(TestMedia.entry(TestMedia.video(dir, "second.mp4", 30_000), 2))
        binding.btNext.performClick()
        idle()
        assertEquals("second.mp4", binding.titleTv.text)
        assertTrue(player.isPlaying)
        binding.btPrevious.performClick()
        idle()
        assertEquals("first.mp4", binding.plTi.text)
    }

    @Test
    fun controlsHideTwoSecondsAfterTheLastTouchAndATapShowsThem() {
        tap(100f)
        idle(300)
        assertEquals(View.GONE, binding.plControl.visibility)
        idle(1_000)
        // Waiting out the double-tap timeout makes the next tap a new single tap instead of the
        // second half of a double tap.
        newGesture()
        tap(100f)
        assertEquals(View.VISIBLE, binding.plControl.visibility)
        // Still shown at 1.9 s and gone by 2.1 s, which pins the hide delay at 2 s after this tap.
        idle(1_900)
        assertEquals(View.VISIBLE, binding.plControl.visibility)
        idle(200)
        assertEquals(View.GONE, binding.plControl.visibility)
    }

    @Test
    fun backCollapsesToTheMiniPlayerAndHidingSavesAndPauses() {
        main.onBackPressed()
        idle(1_000)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
        assertTrue(player.isPlaying)
        // About 5 s have played by now; hiding the sheet pauses playback and stores that position,
        // which is read back by video id 1.
        idle(4_000)
        sheet.state = BottomSheetBehavior.STATE_HIDDEN
        idle(1_000)
        assertFalse(player.isPlaying)
        val stored = service.videoBox.query().equal(MoViEntityInfo.videoIdProperty, 1).build().findFirst()!!
        assertTrue(stored.playedPos in 4_000..6_000)
    }

    @Test
    fun theBackButtonCollapsesTheSheet() {
        binding.btBack.performClick()
        idle(1_000)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
    }

    @Test
    fun turningTheDevicePlacesTheSubtitleAboveTheBottom() {
        // A copy of the current configuration with only the orientation changed.
        main.onConfigurationChanged(Configuration(main.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        idle(300)
        val params = binding.subtitleTv.layoutParams as RelativeLayout.LayoutParams
        // The subtitle's top margin puts its bottom edge 80 px above the screen height.
        assertEquals(main.screenHeight - (binding.subtitleTv.height + 80), params.topMargin)
    }

    @Test
    fun verticalSwipesSetVolumeOnTheRightAndBrightnessOnTheLeftWithinTheirRanges() {
        // Three quarters of the way across lies in the right half, where vertical swipes change
        // the volume.
        val right = main.screenWidth * 0.75f
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        swipe(right, 400f, right, 400f - main.screenHeight / 4f)
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 5)
        // Two screen heights reach far beyond the range, so the volume stops at the stream maximum
        // going up and at 0 going down.
        swipe(right, 50f, right, 50f - main.screenHeight * 2f)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        swipe(right, 50f, right, 50f + main.screenHeight * 2f)
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // With "EW" set to false, the same kind of swipe leaves the volume at 0.
        main.preferences.edit().putBoolean("EW", false).commit()
        swipe(right, 400f, right, 400f - main.screenHeight / 2f)
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // A quarter of the way across lies in the left half; brightness stops at 1 and at 0, and 1
        // is also stored under "SCBR".
        val left = main.screenWidth * 0.25f
        swipe(left, 50f, left, 50f - main.screenHeight * 2f)
        assertEquals(1f, main.window.attributes.screenBrightness)
        assertEquals(1f, main.preferences.getFloat("SCBR", 0f))
        swipe(left, 50f, left, 50f + main.screenHeight * 2f)
        assertEquals(0f, main.window.attributes.screenBrightness)
    }

    @Test
    fun aHorizontalSwipeSeeksAndStopsAtBothEnds() {
        // From about 10 s, a swipe half the screen width to the right lands near 40 s, about 30 s
        // ahead.
        idle(10_000)
        swipe(100f, 50f, 100f + main.screenWidth / 2f, 50f)
        assertTrue(player.currentPosition in 39_000..41_000)
        // A swipe's release is no tap: the controls shown stay shown.
        idle(200)
        assertEquals(View.VISIBLE, binding.plControl.visibility)
        // Ending three widths to the left of the screen overshoots the start, and the position
        // stops at 0.
        swipe(main.screenWidth - 10f, 50f, -3f * main.screenWidth, 50f)
        assertTrue(player.currentPosition in 0..100)
        // Past the end the seek lands on the end itself, so the video completes (SOE 2: it stops).
        main.preferences.edit().putInt("SOE", 2).commit()
        // Four widths to the right overshoots the end of the video.
        swipe(10f, 50f, 4f * main.screenWidth, 50f)
        assertFalse(player.isPlaying)
        assertEquals(0, player.currentPosition)
    }

    @Test
    fun multiTapsSkipFiveSecondsPerTap() {
        // Twenty seconds in, three taps on the right skip 15 s to about 35 s, and two taps on the
        // left then go back 10 s to about 25 s.
        idle(20_000)
        val right = main.screenWidth * 0.75f
        newGesture()
        tap(right); tap(right); tap(right)
        assertTrue(player.currentPosition in 35_000..35_500)
        newGesture()
        tap(10f); tap(10f)
        assertTrue(player.currentPosition in 25_000..25_500)
        // With "EV" set to false, taps no longer skip.
        main.preferences.edit().putBoolean("EV", false).commit()
        newGesture()
        tap(right); tap(right)
        assertTrue(player.currentPosition in 25_000..25_500)
    }

    @Test
    fun lockHidesTheControlsAndWhileLockedATapOnlyShowsUnlock() {
        binding.btScreenLk.performClick()
        assertTrue(main.screenLocked)
        assertEquals(View.GONE, binding.plControl.visibility)
        // While the screen is locked, a tap brings up only the unlock button, and unlocking brings
        // the controls back.
        tap(100f)
        assertEquals(View.VISIBLE, binding.btScreenUnLk.visibility)
        assertEquals(View.GONE, binding.plControl.visibility)
        binding.btScreenUnLk.performClick()
        assertFalse(main.screenLocked)
        assertEquals(View.VISIBLE, binding.plControl.visibility)
    }

    @Test
    @Config(shadows = [ShadowSpeedMediaPlayer::class])
    fun theSpeedDialogStepsByATenthAppliesAndResets() {
        binding.btPlaySpeed.performClick()
        val speed = dialog().findViewById<TextView>(R.id.tv_di_play_speed_speed)
        assertEquals("1", speed.text)
        // Each plus adds 0.1, so 1 becomes 1.1; whole values are shown without a decimal part.
        dialog().findViewById<View>(R.id.bt_di_play_speed_plus).performClick()
        assertEquals("1.1", speed.text)
        dialog().findViewById<View>(R.id.bt_di_play_speed_play).performClick()
        assertEquals(1.1f, player.playbackParams.speed)
        binding.btPlaySpeed.performClick()
        // Twelve presses of minus reach past any value that can be reached from here, and the
        // display stops at its floor, 0.1.
        repeat(12) { dialog().findViewById<View>(R.id.bt_di_play_speed_minus).performClick() }
        assertEquals("0.1", dialog().findViewById<TextView>(R.id.tv_di_play_speed_speed).text)
        // Reset brings the speed back to 1 and leaves the player playing.
        dialog().findViewById<View>(R.id.bt_di_play_speed_reset).performClick()
        assertEquals(1f, player.playbackParams.speed)
        assertTrue(player.isPlaying)
    }

    @Test
    fun withNoServiceBoundPlaySpeedAndTimerChangeNothing() {
        // With no service bound, nothing may fail: the speed dialog shows 1, its play and reset
        // buttons only close it, and the timer dialog offers no cancel.
        main.playerService = null
        binding.btPlay.performClick()
        binding.btPlaySpeed.performClick()
        assertEquals("1", dialog().findViewById<TextView>(R.id.tv_di_play_speed_speed).text)
        dialog().findViewById<View>(R.id.bt_di_play_speed_play).performClick()
        assertFalse(dialog().isShowing)
        binding.btPlaySpeed.performClick()
        dialog().findViewById<View>(R.id.bt_di_play_speed_reset).performClick()
        assertFalse(dialog().isShowing)
        binding.btTimer.performClick()
        assertEquals(View.GONE, dialog().findViewById<View>(R.id.di_time_cancel).visibility)
    }

    @Test
    fun muteSilencesAndUnmuteRestoresTheVolume() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        // Muting drops the volume to 0, stores true under "MU", swaps the icon and shows a
        // message; unmuting restores the saved 7.
        binding.btMute.performClick()
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertTrue(main.preferences.getBoolean("MU", false))
        assertEquals(R.drawable.z_ic_sp_mute, iconOf(binding.btMute))
        assertEquals("Mute", binding.plMsg.text)
        binding.btMute.performClick()
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(R.drawable.z_ic_sp, iconOf(binding.btMute))
        // Muted in an earlier run, a new service has no volume saved: unmute still clears the flag.
        main.preferences.edit().putBoolean("MU", true).commit()
        service.savedVolume = null
        binding.btMute.performClick()
        assertFalse(main.preferences.getBoolean("MU", true))
    }

    @Test
    fun subtitlesShowTimedTextAndToggleAndTheirViewDrags() {
        binding.btSubtitle.performClick()
        assertEquals("Subtitle On", binding.plMsg.text)
        assertEquals(View.VISIBLE, binding.subtitleTv.visibility)
        binding.btSubtitle.performClick()
        assertEquals(View.GONE, binding.subtitleTv.visibility)
        assertEquals("Subtitle Off", binding.plMsg.text)

        // Dragging up by 100 px, from y 300 to y 200, lowers the top margin by the same amount,
        // but never below 0.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 300f, 0)
        val move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10f, 200f, 0)
        val start = (binding.subtitleTv.layoutParams as RelativeLayout.LayoutParams).topMargin
        binding.subtitleTv.dispatchTouchEvent(down)
        binding.subtitleTv.dispatchTouchEvent(move)
        assertEquals(maxOf(0, start - 100), (binding.subtitleTv.layoutParams as RelativeLayout.LayoutParams).topMargin)
    }

    @Test
    fun theSleepTimerCountsDownAndStopsPlaybackOrIsCancelled() {
        binding.btTimer.performClick()
        // Sets a one-minute timer.
        dialog().findViewById<TimePicker>(R.id.di_time_pi).apply { hour = 0; minute = 1 }
        dialog().findViewById<View>(R.id.di_time_set).performClick()
        idle(2_000)
        assertTrue(service.sleepTimerRunning)
        binding.btTimer.performClick()
        idle(1_000)
        // After about 3 s of the minute, some 57 s remain, so the label begins with 00:00:5.
        assertTrue((dialog().findViewById<TextView>(R.id.di_time_val).text).startsWith("Timer Active : 00:00:5"))
        assertEquals(View.VISIBLE, dialog().findViewById<View>(R.id.di_time_cancel).visibility)
        // Once the minute is up, the player is stopped and the label says so.
        idle(60_000)
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).state)
        assertEquals("Timer Stop", dialog().findViewById<TextView>(R.id.di_time_val).text)

        binding.btTimer.performClick()
        // The timer is set again from a new dialog and then cancelled from the next one, which
        // stops it.
        dialog().findViewById<View>(R.id.di_time_set).performClick()
        binding.btTimer.performClick()
        dialog().findViewById<View>(R.id.di_time_cancel).performClick()
        assertFalse(service.sleepTimerRunning)
    }

    @Test
    fun nightModeDimsToNothingAndRestoresTheSavedBrightness() {
        assertEquals(R.drawable.ic_ni_mo_of, iconOf(binding.btNightMode))
        // Brightness is set to 0.4 first, so that its return after night mode can be checked.
        main.window.attributes = main.window.attributes.apply { screenBrightness = 0.4f }
        binding.btNightMode.performClick()
        // Night mode sets the brightness to 0, and turning it off restores the 0.4 set above.
        assertEquals(0f, main.window.attributes.screenBrightness)
        assertEquals(R.drawable.ic_ni_mo, iconOf(binding.btNightMode))
        assertEquals("Night Mode ON", binding.plMsg.text)
        binding.btNightMode.performClick()
        assertEquals(0.4f, main.window.attributes.screenBrightness)
        assertEquals(R.drawable.ic_ni_mo_of, iconOf(binding.btNightMode))
    }

    @Test
    fun rotateCyclesPortraitLandscapeAndSensor() {
        // Starts on sensor; each press moves portrait, landscape, sensor in turn and names the
        // mode in plMsg.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, main.requestedOrientation)
        binding.btRotate.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
        assertEquals("Portrait Mode", binding.plMsg.text)
        binding.btRotate.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.requestedOrientation)
        assertEquals("Landscape Mode", binding.plMsg.text)
        binding.btRotate.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, main.requestedOrientation)
        assertEquals("Sensor Mode", binding.plMsg.text)
    }

    @Test
    fun theSizeButtonCyclesTheFiveModesFromFillToFitInside() {
        setVideoSize(1920, 1080)
        val parent = binding.plVPa
        // Fit inside for a wide video: the full parent width, with the height scaled by 1080/1920;
        // a 1080 px parent gives 607, because the cast drops the .5 of 607.5.
        val fitInside = parent.width to (parent.width / 1920.0 * 1080).toInt()
        main.updateVideoLayout()
        assertEquals(fitInside, binding.plV.layoutParams.width to binding.plV.layoutParams.height)
        // Five presses go through fill, original size, fit to width, fit to height and fit inside,
        // which ends where the cycle began.
        val sizes = (0..4).map {
            binding.btScreenSize.performClick()
            binding.plV.layoutParams.width to binding.plV.layoutParams.height
        }
        assertEquals(parent.width to parent.height, sizes[0])
        assertEquals(1920 to 1080, sizes[1])
        assertEquals(parent.width to (parent.width / 1920.0 * 1080).toInt(), sizes[2])
        // Fit to height: the parent's height, with the width scaled by 1920/1080.
        assertEquals((parent.height / 1080.0 * 1920).toInt() to parent.height, sizes[3])
        assertEquals(fitInside, sizes[4])
        // The last mode is stored under "SCSI" as 4.
        assertEquals(4, main.preferences.getInt("SCSI", -1))
    }

    @Test
    fun videoInfoShowsTheStoredFacts() {
        // 1 572 864 bytes is 1.5 × 1024 × 1024.
        first.viSize = 1_572_864
        first.viDur = 60_000
        first.viDate = 0
        main.showVideoInfo(first)
        assertEquals("first.mp4", dialog().findViewById<TextView>(R.id.deta_tv_na).text)
        assertEquals("01:00 ", dialog().findViewById<TextView>(R.id.deta_tv_du).text)
        // String.format uses the default locale's decimal sign, so the expected text may read
        // 1.50Mb or 1,50Mb.
        assertEquals(String.format("%.2f", 1.5) + "Mb", dialog().findViewById<TextView>(R.id.deta_tv_si).text)
        // The location shown is the name of the folder that holds the file.
        assertEquals("Movies", dialog().findViewById<TextView>(R.id.deta_tv_lo).text)
    }

    @Test
    fun aSnapshotIsSavedAsAJpegUnderTheGivenName() {
        setVideoSize(320, 180)
        binding.plV.setSurfaceTexture(SurfaceTexture(0))
        TestMedia.mediaStore(dir)
        binding.btSnap.performClick()
        val name = dialog().findViewById<TextView>(R.id.snap_title)
        // The proposed name begins with first_, taken from first.mp4.
        assertTrue(name.text.startsWith("first_"))
        name.text = "my shot"
        // With a file where the Pictures folder goes, the Save fails: it says so and the dialog stays.
        val pictures = File(Environment.getExternalStorageDirectory(), "Pictures").apply { writeText("") }
        dialog().findViewById<View>(R.id.di_snap_save).performClick()
        assertEquals("Snapshot not saved", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog().isShowing)
        pictures.delete()
        dialog().findViewById<View>(R.id.di_snap_save).performClick()
        val jpeg = File(Environment.getExternalStorageDirectory(), "Pictures/playerXpro/my shot.jpg").readBytes()
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), jpeg.take(2))
        // A successful save closes the dialog.
        assertFalse(dialog().isShowing)
    }
}
