package selbevex.app.jas.playerx.ac

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import app.player.listeners.AppStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.service.SMPl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun closeStore() = AppStore.boxStore.close()

    @Test
    fun splashOpensThePermissionScreenWithoutStorageAccess() {
        val splash = Robolectric.buildActivity(ASpl::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(AFiOp::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun allowingAccessSavesOpnStartsTheServiceAndOpensMain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(AFiOp::class.java).setup().get()
        screen.findViewById<TextView>(R.id.fi_op_al_bt).performClick()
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
        assertEquals(SMPl::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
