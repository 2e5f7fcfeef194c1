package selbevex.app.jas.playerx

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** What a user does on the video lists, shared by the screen tests. */
object TestUi {
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun tap(view: View) {
        view.performClick()
        idle()
    }

    /** Back twice, as a user leaves a list after a play: the first collapses the player sheet, the second returns home. */
    fun backHome(activity: Activity) = repeat(2) {
        activity.onBackPressed()
        idle(100)
    }

    /** A list loads on threads of its own, in real time: waits until its spinner stops. */
    fun awaitLoad(spinner: () -> SwipeRefreshLayout) {
        repeat(300) {
            Thread.sleep(10)
            idle(10)
            if (!spinner().isRefreshing) {
                idle(100)
                return
            }
        }
        fail("the list did not load")
    }

    /** The video rows shown, in order, by name; the ad row has none. */
    fun names(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).mapNotNull {
        list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.ro_a_na)?.text?.toString()
    }

    fun row(list: RecyclerView, name: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.ro_a_na)?.text == name }

    private fun popup(activity: Activity): ListView =
        find(Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.last(), ListView::class.java)!!

    /** The item titles of the androidx popup shown last. */
    fun popupItems(activity: Activity): List<String> = popup(activity).let { items ->
        (0 until items.adapter.count).map { items.adapter.getItem(it).toString() }
    }

    /** Picks an item of the androidx popup shown last, as a tap on its row does. */
    fun choose(activity: Activity, title: String) {
        val items = popup(activity)
        val position = (0 until items.adapter.count).single { items.adapter.getItem(it).toString() == title }
        items.performItemClick(items.getChildAt(position), position, items.adapter.getItemId(position))
        idle()
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }
}
