/*
 * Follows the app's start paths: splash to the permission screen, the permission screen to main,
 * and an open-with request from another app to main. Each path is checked by the intents and
 * service starts Robolectric records rather than by running the next screen, except the last test,
 * which plays the shared video in main's sheet under both orders of surface and service
 * connection.
 */
package selbevex.app.jas.playerx.ac

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.graphics.SurfaceTexture
import android.os.Environment
import android.provider.MediaStore
import android.widget.TextView
import app.media.VideoLoader
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.player.listeners.AppStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.TestHost
import selbevex.app.jas.playerx.TestMedia
import java.io.File
import selbevex.app.jas.playerx.service.SMPl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    /**
     * A getter, so each use reads the application Robolectric made for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Closes the app's object store after each test, so none leaves it open for the next.
     */
    @After
    fun closeStore() = AppStore.boxStore.close()

    @Test
    fun splashOpensThePermissionScreenWithoutStorageAccess() {
        val splash = Robolectric.buildActivity(ASpl::class.java).setup().get()
        // Three seconds on the main looper lets the splash's delay run out; without storage access
        // granted it goes to AFiOp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(AFiOp::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun allowingAccessSavesOpnStartsTheServiceAndOpensMain() {
        // With the permission already granted, the allow button goes straight on without a request
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(AFiOp::class.java).setup().get()
        screen.findViewById<TextView>(R.id.fi_op_al_bt).performClick()
        // OPN is saved in the playerX preferences, which later starts read to skip this screen.
        assertTrue(screen.getSharedPreferences("playerX", 0).getBoolean("OPN", false))
        assertEquals(SMPl::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun openWithSendsTheUriToMain() {
        val uri = Uri.parse("content://media/external/video/media/7")
        val opener = Robolectric.buildActivity(AcIn::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val main = shadowOf(opener).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("OPENFILE", false))
        assertEquals(uri.toString(), main.getStringExtra("M"))
        // Opening a file also starts SMPl, so main finds a service to bind.
        assertEquals(SMPl::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // With no data, the main screen opens as it is.
        val plain = shadowOf(Robolectric.buildActivity(AcIn::class.java, Intent(Intent.ACTION_VIEW)).setup().get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, plain.component!!.className)
        // An ACTION_VIEW with no Uri still opens main, but without the OPENFILE flag.
        assertFalse(plain.getBooleanExtra("OPENFILE", false))
    }

    @Test
    fun aVideoOpenedFromAnotherAppPlaysInTheSheetWithoutBeingStored() {
        val service = TestHost.startService()
        // A device's player refuses a call in the wrong state (error -38): so does this one.
        shadowOf(service.mediaPlayer).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT
        val dir = Environment.getExternalStorageDirectory()
        TestMedia.video(File(dir, "Download"), "shared.mp4", 90_000)
        TestMedia.mediaStore(dir)
        // The Uri comes from the app's own loader over the MediaStore table, the form another app
        // would share.
        val uri = VideoLoader(app).loadVideos(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).single().viPath
        val opener = Robolectric.buildActivity(AcIn::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()
        val open = shadowOf(opener).nextStartedActivity

        // The surface may come before the service connects or after: both paths start playback.
        for (surfaceFirst in listOf(true, false)) {
            // A copy of the intent for each pass, so one pass's changes to it cannot reach the
            // next.
            val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(open)).create().start().resume()
            // Idling first lets the pending service connection arrive before the surface; skipping
            // it gives the surface first.
            if (!surfaceFirst) shadowOf(Looper.getMainLooper()).idle()
            controller.get().binding.plV.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val main = controller.get()
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.bottomSheetBehavior.state)
            assertEquals(uri, main.binding.titleTv.text)
            assertTrue(service.mediaPlayer.isPlaying)
            assertEquals(90_000, service.mediaPlayer.duration)
            // A file opened from outside plays but is never added to the video table.
            assertEquals(0, service.videoBox.count())
            // Back on the screen later, the file keeps its place.
            service.mediaPlayer.seekTo(30_000)
            controller.pause().resume()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // After pause and resume the position stays at 30_000, so resuming does not restart
            // the file.
            assertEquals(30_000, service.mediaPlayer.currentPosition)
            // Each pass destroys its main screen, so the second starts from a fresh one.
            controller.pause().stop().destroy()
        }
    }
}
