package selbevex.app.jas.playerx

import android.content.ComponentName
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import selbevex.app.jas.playerx.service.SMPl

/** The host's part: Android would start SMPl and hand its binder to whoever binds it. */
object TestHost {
    fun startService(): SMPl {
        // Each run is a new process: the app's local broadcasts reach no screen of an earlier test.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(SMPl::class.java).create().startCommand(0, 1).get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SMPl::class.java), service.onBind(Intent()))
        return service
    }
}
