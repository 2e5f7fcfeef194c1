/*
 * Drives the stream-link screen of MainActivity under Robolectric. It checks that links typed into
 * its input are stored in the app's object store, listed in the RecyclerView and handed to the
 * player service. Each test starts the service and the activity, gives the player view a surface,
 * then opens the screen with openStream. The add and choose helpers act through the UI and idle
 * the main looper, so posted work finishes before any assertion. The store is shared through
 * AppStore and closed after each test.
 */
package selbevex.app.jas.playerx.fra

import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.mo.MLink
import selbevex.app.jas.playerx.service.SMPl
import selbevex.app.jas.playerx.TestHost

@RunWith(RobolectricTestRunner::class)
class ZFrStreamTest {
    private lateinit var service: SMPl
    private lateinit var activity: MainActivity

    @Before
    fun startTheApp() {
        service = TestHost.startService()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The player's TextureView gets no surface on its own here, so its listener is called by
        // hand with a portrait size of 1080 by 1920.
        activity.binding.plV.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        idle()
    }

    @After
    fun closeStore() = AppStore.boxStore.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads every stored MLink uri in store order, so assertions check both the contents and the
     * order.
     */
    private val stored get() = AppStore.boxStore.boxFor(MLink::class.java).all.map { it.uri }
    private val input get() = activity.findViewById<EditText>(R.id.fr_4_et)
    private val list get() = activity.findViewById<RecyclerView>(R.id.fr_4_rv)
    /**
     * Gives one entry per adapter position. A row that the RecyclerView has not laid out yields
     * null, which is how the scroll test sees that the first of 30 rows is off screen.
     */
    private fun shown() = (0 until list.adapter!!.itemCount).map { i ->
        list.findViewHolderForAdapterPosition(i)?.itemView?.let { (it as TextView).text.toString() }
    }

    private fun openStream() {
        activity.findViewById<View>(R.id.bt_url).performClick()
        idle()
    }

    private fun add(link: String) {
        // Registers media info of 60 000 ms with no preparation delay for this link in
        // ShadowMediaPlayer, so the shadow player can prepare the link once it is added.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), ShadowMediaPlayer.MediaInfo(60_000, 0))
        input.setText(link)
        activity.findViewById<View>(R.id.fr_4_iv_1).performClick()
        idle()
    }

    /** Long-presses a row and taps the item of the menu that opens. */
    private fun choose(row: Int, item: Int) {
        // Long-pressing opens a popup menu, read back as the application's latest popup window.
        // Its ListView is searched for the item with the given id, so first throws if the menu
        // lacks that id.
        list.findViewHolderForAdapterPosition(row)!!.itemView.performLongClick()
        idle()
        val menu = shadowOf(activity.application).latestPopupWindow.contentView as ListView
        val at = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == item }
        menu.performItemClick(menu.getChildAt(at), at, menu.adapter.getItemId(at))
        idle()
    }

    @Test
    fun theScreenListsTheStoredLinksScrolledToTheLast() {
        // The 30 links go straight into the store before the screen opens, so the list must be
        // built from the store. A null first row with the 30th link last shows the list scrolled
        // to its end.
        val links = (1..30).map { "http://localhost/$it.mp4" }
        links.forEach { AppStore.boxStore.boxFor(MLink::class.java).put(MLink(0, it)) }
        openStream()
        assertEquals(30, list.adapter!!.itemCount)
        assertEquals(null, shown().first())
        assertEquals(links.last(), shown().last())
    }

    @Test
    fun addingALinkStoresListsAndPlaysIt() {
        openStream()
        val link = "http://localhost/live.mp4"
        add(link)
        assertEquals(listOf(link), stored)
        assertEquals(listOf(link), shown())
        assertEquals(DataSource.toDataSource(link), shadowOf(service.mediaPlayer).dataSource)
        assertTrue(service.mediaPlayer.isPlaying)
        assertEquals(link, activity.binding.plTi.text.toString())
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.state)
    }

    @Test
    fun anEmptyInputStoresNothingAndSaysSo() {
        openStream()
        // The empty link still gets media info and is clicked through. The screen must refuse it
        // with a toast and store nothing.
        add("")
        assertEquals(emptyList<String>(), stored)
        assertEquals("Enter a valid link", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theFiftyFirstLinkDropsTheFirst() {
        openStream()
        // Adding 51 links against a list of 50 leaves links 2 to 51 in the store in order, so the
        // oldest link is the one dropped.
        val links = (1..51).map { "http://localhost/$it.mp4" }
        links.forEach { add(it) }
        assertEquals(links.drop(1), stored)
        assertEquals(50, list.adapter!!.itemCount)
        assertEquals(links.last(), shown().last())
    }

    @Test
    fun tappingALinkPlaysIt() {
        openStream()
        add("http://localhost/a.mp4")
        add("http://localhost/b.mp4")
        // Row 0 is a.mp4, the first added, because the list keeps the order links were added in.
        // Tapping it must switch the player away from b.mp4, which the second add started.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(DataSource.toDataSource("http://localhost/a.mp4"), shadowOf(service.mediaPlayer).dataSource)
        assertEquals("http://localhost/a.mp4", activity.binding.plTi.text.toString())
    }

    @Test
    fun deleteRemovesTheLinkFromTheStoreAndTheList() {
        openStream()
        add("http://localhost/a.mp4")
        add("http://localhost/b.mp4")
        // Row 0 is a.mp4, so only b.mp4 may remain in both the store and the list.
        choose(0, R.id.m_c_de)
        assertEquals(listOf("http://localhost/b.mp4"), stored)
        assertEquals(listOf("http://localhost/b.mp4"), shown())
    }

    @Test
    fun editPutsTheLinkBackIntoTheInput() {
        openStream()
        add("http://localhost/a.mp4")
        // Clearing the input first proves that the text after the edit item comes from the row,
        // not from the earlier add.
        input.setText("")
        choose(0, R.id.m_c_edit)
        assertEquals("http://localhost/a.mp4", input.text.toString())
    }

    @Test
    fun playFromTheMenuPlaysTheLink() {
        openStream()
        add("http://localhost/a.mp4")
        add("http://localhost/b.mp4")
        choose(0, R.id.m_c_pl)
        assertEquals(DataSource.toDataSource("http://localhost/a.mp4"), shadowOf(service.mediaPlayer).dataSource)
    }
}
