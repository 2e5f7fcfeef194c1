package selbevex.app.jas.playerx

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (see README "Starting the app"), not a test: `mvn -q test -Dtest=StartApp
 * -Dinput=FOLDER`. It starts the app from the manifest's launcher activity as Android would, with
 * the MediaStore stand-in over FOLDER, lets the timers run, follows each screen and service the app
 * starts, taps fi_op_al_bt and allows the permissions asked for as a user would, and writes a PNG of
 * each screen shown under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    private val screens = File("target/screens")
    private val services = HashMap<String, ServiceController<out Service>>()
    private val shown = HashSet<Activity>()
    private var starts = 0

    @Test
    fun start() {
        val input = File(System.getProperty("input") ?: error("name the folder of videos: -Dinput=FOLDER")).absoluteFile
        TestMedia.mediaStore(input)
        screens.deleteRecursively()
        screens.mkdirs()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("the manifest has no launcher activity")
        var screen = open(launcher)!!
        val tapped = HashSet<Activity>()
        var answered: Any? = null
        repeat(SECONDS * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10) // the app's background threads run in real time
            startServices()
            val activity = screen.get()
            val button = activity.findViewById<View>(app.resources.getIdentifier("fi_op_al_bt", "id", app.packageName))
            if (button != null && button.isShown && tapped.add(activity)) {
                shot(activity)
                println("tap fi_op_al_bt on ${activity.javaClass.simpleName}")
                button.performClick()
            }
            val request = shadowOf(activity).lastRequestedPermission
            if (request != null && request !== answered) {
                answered = request
                println("allow ${request.requestedPermissions.joinToString()}")
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            }
            for (next in startedActivities()) {
                val opened = open(next) ?: continue
                shot(screen.get())
                screen.pause()
                screen.stop()
                if (screen.get().isFinishing) screen.destroy()
                screen = opened
            }
        }
        shot(screen.get())
    }

    /** The intents of the activities started since the last call, in the order they were started. */
    private fun startedActivities() = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()

    /** Builds and shows the activity of the app that [intent] names; other apps' screens are only told of. */
    private fun open(intent: Intent): ActivityController<out Activity>? {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
        if (component == null || component.packageName != app.packageName) {
            println("not followed (another app's screen): $intent")
            return null
        }
        startServices()
        println("open ${component.className}")
        return Robolectric.buildActivity(Class.forName(component.className).asSubclass(Activity::class.java), intent).setup()
    }

    /** Creates each service the app starts (once) and runs its start command; binding then reaches it. */
    private fun startServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val name = intent.component!!.className
            val service = services.getOrPut(name) {
                println("start service $name")
                Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create().also {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(intent.component), intent.component, it.get().onBind(intent))
                }
            }
            service.withIntent(intent).startCommand(0, ++starts)
        }
    }

    private fun shot(activity: Activity) {
        if (!shown.add(activity)) return
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(screens, "%02d-%s.png".format(shown.size, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen ${file.path}")
    }

    private companion object {
        const val SECONDS = 30
    }
}
